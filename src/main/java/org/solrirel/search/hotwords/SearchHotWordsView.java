/*
 * Shows a header and a flow of tappable hot-search tags, each styled from its HWInfo colors, tag
 * and icon URL. initView inflates the layout and wires the refresh icon. HotWordsAdapter builds
 * one tag view per word for hotWordsFlow and forwards taps to the SearchTrendsListener given to
 * setSearchTrendsController. refreshHotWords reorders the displayedWords list, hands it to the
 * adapter and signals the change, so the next views follow the new order. The adapter field must
 * be set before a refresh can do anything, and hotWords and extraHotWords must be filled before
 * the first refresh, because displayedWords is seeded from them only while it is empty.
 */
package org.solrirel.search.hotwords;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.solrirel.search.hotwords.flowlayout.TagFlowLayout;
import org.solrirel.search.hotwords.flowlayout.FlowLayout;
import org.solrirel.searchprotocol.lib.HWInfo;
import org.uma.graphics.view.RemoteImageView;

import unnamed.ImageCacheProvider;
import unnamed.R;
import unnamed.SearchTrendsListener;
import unnamed.TagAdapter;

public class SearchHotWordsView extends LinearLayout {
    public Context context;
    public TagFlowLayout hotWordsFlow;
    /**
     * Copied, before extraHotWords, into displayedWords on the first refresh; later edits to
     * either list are not picked up while displayedWords holds words.
     */
    public List<HWInfo> hotWords = new ArrayList<>();
    public List<HWInfo> extraHotWords = new ArrayList<>();
    /**
     * Rotation order used by refreshHotWords; after the first refresh the adapter reads this same
     * list object.
     */
    private List<HWInfo> displayedWords = new ArrayList<>();
    public HotWordsAdapter adapter;
    /**
     * Opaque ARGB text colors; one is picked at random for "hot" tags that carry no colors string.
     */
    private int[] randomColors = new int[]{0xFF5E9CE4, 0xFFF5A300, 0xFFFF600E};
    /**
     * Icons picked from at random for "hot" tags that have no iconUrl.
     */
    private int[] randomIcons = new int[]{R.drawable.icon_hot_words_hot, R.drawable.icon_hot_words_like};
    private ImageView refreshIcon;
    /**
     * Wall-clock milliseconds at which the last refresh finished, used for the 100 ms click
     * throttle.
     */
    private long lastRefreshTime = 0;
    private RelativeLayout headLayout;
    private TextView titleView;
    private View trendsColorView;
    /**
     * Stays true until refreshHotWords first runs; while true, getView adds no appear animation,
     * so the initial tags show at once.
     */
    private boolean firstLoad = true;
    public boolean enableAnimation = true;
    public boolean hasHotWords;
    private SearchTrendsListener trendsController;
    /**
     * One full turn about the icon's own center, reused for every refresh click.
     */
    private RotateAnimation refreshAnimation = new RotateAnimation(
            0, 360,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);

    /**
     * Turns HWInfo entries into tag views; getCount and getItem read hotWordList, which
     * refreshHotWords replaces with displayedWords.
     */
    public final class HotWordsAdapter extends TagAdapter {
        List<HWInfo> hotWordList = new ArrayList<>();

        private int selectedIndex = -1;

        public HotWordsAdapter(List<HWInfo> hotWordList) {
            super(hotWordList);
            this.hotWordList = hotWordList;
        }

        @Override
        public final int getCount() {
            return hotWordList.size();
        }

        @Override
        public final Object getItem(int position) {
            return hotWordList.get(position);
        }

        @Override
        public final View getView(FlowLayout parent, final int position) {
            // A new view is inflated on every call; attachToRoot is false, so the flow layout adds
            // it itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_hot_word, parent, false);
            TextView textView = view.findViewById(R.id.hot_word_tv);
            RemoteImageView icon = view.findViewById(R.id.hot_word_icon);
            LinearLayout itemLayout = view.findViewById(R.id.hot_word_item);
            final HWInfo hwInfo = hotWordList.get(position);
            textView.setText(hwInfo.text);

            // mutate() gives this drawable its own state, so the setColor calls below do not
            // recolor other drawables loaded from the same resource; the pressed drawable is never
            // recolored.
            GradientDrawable unClickDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.tersearch_hot_words_bg_unclick).mutate();
            GradientDrawable clickDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.tersearch_hot_words_bg_click);

            String colorValue = hwInfo.colors;
            String type = hwInfo.tag;

            // The colors string is "text#background" in hex without "#". "FF0000#FFFFFF" splits to
            // [FF0000, FFFFFF] and gives red text on white. "FF0000#" loses its trailing empty
            // part, so it has length 1 and gives red on white. "#" alone splits to nothing and
            // falls to the defaults.
            if (!TextUtils.isEmpty(colorValue) && colorValue.contains("#")) {
                String[] split = colorValue.split("#");
                //如果长度为1，解析第一个
                if (split.length == 1) {
                    try {
                        textView.setTextColor(Color.parseColor("#" + split[0]));
                    } catch (Exception e) {
                        textView.setTextColor(Color.parseColor("#444444"));
                    }
                    unClickDrawable.setColor(Color.parseColor("#ffffffff"));
                } else if (split.length > 1) {
                    // Equal text and background values fall back to dark grey on white, so the
                    // text never matches its background.
                    if (TextUtils.equals(split[0], split[1])) {
                        textView.setTextColor(Color.parseColor("#444444"));
                        unClickDrawable.setColor(Color.parseColor("#ffffffff"));
                    } else {
                        try {
                            textView.setTextColor(Color.parseColor("#" + split[0]));
                        } catch (Exception e) {
                            textView.setTextColor(Color.parseColor("#444444"));
                        }
                        try {
                            unClickDrawable.setColor(Color.parseColor("#" + split[1]));
                        } catch (Exception e) {
                            unClickDrawable.setColor(Color.parseColor("#ffffffff"));
                        }
                    }
                } else {
                    textView.setTextColor(Color.parseColor("#444444"));
                    unClickDrawable.setColor(Color.parseColor("#ffffffff"));
                }
            } else if(!TextUtils.isEmpty(type) && type.toLowerCase().equals("hot")) {
                Random random = new Random();
                int subIndex = random.nextInt(randomColors.length);
                textView.setTextColor(randomColors[subIndex]);
                unClickDrawable.setColor(Color.parseColor("#ffffffff"));
            } else {
                textView.setTextColor(Color.parseColor("#444444"));
                unClickDrawable.setColor(Color.parseColor("#ffffffff"));
            }

            // The pressed state shows clickDrawable and every other state shows the recolored
            // unClickDrawable.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[] { android.R.attr.state_pressed }, clickDrawable);
            drawable.addState(new int[] { -android.R.attr.state_pressed }, unClickDrawable);
            itemLayout.setBackgroundDrawable(drawable);

            String remoteIcon = hwInfo.iconUrl;
            // A remote icon wins over the random hot icon; the cache manager is attached only if
            // the view has none, and icon_hot_words_hot is passed as the default resource.
            if (!TextUtils.isEmpty(remoteIcon)) {
                icon.setVisibility(View.VISIBLE);
                int defaultIcon = R.drawable.icon_hot_words_hot;
                if (!icon.hasImageCacheManager()) {
                    icon.setImageCacheManager(ImageCacheProvider.getImageCacheManager());
                }
                icon.setImageUrl(remoteIcon, defaultIcon);
            } else {
                // With no URL, hot tags get a random icon and all others hide the icon with GONE,
                // so it takes no space.
                if (!TextUtils.isEmpty(type) && type.toLowerCase().equals("hot")) {
                    Random random = new Random();
                    int subIndex = random.nextInt(randomIcons.length);
                    icon.setImageResource(randomIcons[subIndex]);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
            }

            itemLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps do nothing until a controller is set; only text, target and targetType
                    // reach it, not the position.
                    if (trendsController != null) {
                        Bundle args = new Bundle();
                        args.putString("name", "ter_popular_searches");
                        args.putInt("position", position);
                        args.putString("text", hwInfo.text);
                        trendsController.onHotWordClicked(hwInfo.text, hwInfo.target, hwInfo.targetType);
                    }
                }
            });

            // Runs only after a refresh; a random start offset of 0 to 199 ms staggers the tags,
            // each fading in over 500 ms.
            if (!firstLoad) {
                final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.tersearch_hot_word_appear);
                animation.setStartOffset(new Random().nextInt(200));
                view.setAnimation(animation);
                animation.setDuration(500);
                view.startAnimation(animation);
            }

            return view;
        }
    }

    /**
     * Does nothing without an adapter; showNum falls back to 0 when there is no flow view.
     */
    public final void refreshHotWords() {
        firstLoad = false;
        if (adapter != null) {
            int showNum = hotWordsFlow != null ? hotWordsFlow.getShowNum() : 0;
            if (displayedWords.size() == 0) {
                displayedWords.addAll(hotWords);
                displayedWords.addAll(extraHotWords);
            }

            // Example: 10 words and showNum 4 give indices 0 to 4, five words since the test is i
            // <= showNum, which keep their order and move to the end, while indices 5 to 9 are
            // shuffled to the front. The next display therefore opens with words not just shown.
            // With fewer words than showNum, the whole list is shuffled instead.
            if (showNum <= displayedWords.size()) {
                List<HWInfo> splitToShow = new ArrayList<>();
                List<HWInfo> listToRefresh = new ArrayList<>();
                for (int i = 0; i < displayedWords.size(); i++) {
                    if (i <= showNum) {
                        splitToShow.add(displayedWords.get(i));
                    } else {
                        listToRefresh.add(displayedWords.get(i));
                    }
                }
                Collections.shuffle(listToRefresh);
                displayedWords.clear();
                displayedWords.addAll(listToRefresh);
                displayedWords.addAll(splitToShow);

            } else {
                Collections.shuffle(displayedWords);
            }

            // The adapter now shares displayedWords, so later refreshes reorder its data in place;
            // the listener, if TagAdapter has one set, rebuilds the tags.
            adapter.hotWordList = displayedWords;
            if (adapter.dataChangedListener != null) {
                adapter.dataChangedListener.onChanged();
            }
        }
    }

    public SearchHotWordsView(Context context) {
        super(context);
        initView(context);
    }

    public SearchHotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchHotWordsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor routes here; inflating with attachToRoot true makes the layout's views
     * children of this LinearLayout, so the findViewById lookups succeed.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hot_words, this, true);

        hotWordsFlow = view.findViewById(R.id.hot_words_flow);
        refreshIcon = view.findViewById(R.id.hot_words_refresh);
        headLayout = view.findViewById(R.id.hot_words_head);
        titleView = view.findViewById(R.id.search_trends_title);
        trendsColorView = view.findViewById(R.id.search_trends_color);

        refreshIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Clicks within 100 ms of the last finished refresh are ignored; the time is taken
                // after refresh, so a slow refresh extends the guard.
                if (currentTime - lastRefreshTime < 100) {
                    return;
                }

                Bundle args = new Bundle();
                args.putString("name", "ter_popular_searches_refresh");

                refreshHotWords();

                lastRefreshTime = System.currentTimeMillis();

                // Spins the refresh icon once over 500 ms.
                refreshAnimation.setDuration(500);
                refreshIcon.startAnimation(refreshAnimation);
            }
        });
    }

    public final void hideTrendsColor(){
        trendsColorView.setVisibility(View.GONE);
    }

    /**
     * Must hold at least one color while hot tags without colors exist, because Random.nextInt(0)
     * throws IllegalArgumentException.
     */
    public void setRandomColor(int[] colors) {
        this.randomColors = colors;
    }

    /**
     * Must hold at least one icon while hot tags without an iconUrl exist, for the same nextInt(0)
     * reason.
     */
    public void setRandomIcon(int[] icons) {
        this.randomIcons = icons;
    }

    public void setSearchTrendsController(SearchTrendsListener controller) {
        this.trendsController = controller;
    }

    public void setShowTitle(boolean showTitle) {
        if (showTitle) {
            headLayout.setVisibility(View.VISIBLE);
        } else {
            headLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Colors the title text and tints the refresh icon with the same color; any exception is
     * caught and ignored.
     */
    public void setTitleColor(int color) {
        try {
            titleView.setTextColor(color);
            refreshIcon.setColorFilter(color);
        } catch (Exception e) {
        }

    }

    public void setTitleSize(int size) {
        try {
            titleView.setTextSize(size);
        } catch (Exception e) {
        }
    }
}
