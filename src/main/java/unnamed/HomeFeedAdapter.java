/*
 * Backs a home page RecyclerView that shows a fixed run of header cards (weather, search bar, big
 * ad, hot sites, hot words, most visited) and then a feed of tweets, news stories or native ads,
 * with optional trailing load-more or loading rows. The `items` list is what the RecyclerView
 * displays, and `headerItems` holds the ordered header rows. rebuildHeaders keeps the two in step,
 * while setFeedItems and showLoadingItem rebuild `items` as the headers followed by the feed rows.
 * getItemViewType returns each row's number, and onCreateViewHolder turns that number into a
 * holder. Header types wrap views that the constructor creates once, and the other types inflate a
 * layout. onBindViewHolder fills each holder by its class and reads `nightMode` for colors at bind
 * time, and attach and detach events are passed to the holders so the big ad card can track
 * whether it is on screen.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.ad.HomeAdPageView;
import com.selvivo.browser.ad.HomeBigAdView;
import com.selvivo.browser.homepage.HomeHotSiteView;
import com.selvivo.browser.homepage.HomeMostVisitView;
import com.selvivo.browser.newsfeed.twitterfeed.TwitterContentTextView;
import com.selvivo.browser.newsfeed.twitterfeed.ui.EmptySearchBar;
import com.selvivo.browser.newsfeed.twitterfeed.ui.UrlSpanNoUnderLine;
import com.selvivo.browser.weather.WeatherView;
import com.selvivo.browser.widgets.RecognitionCenterImageView;
import com.selvivo.widgets.CircleRemoteImageView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.galvalor.stark.nativeads.view.MediaView;
import org.solrirel.search.hotwords.SearchHotWordsView;
import org.solrirel.searchprotocol.lib.HWInfo;
import org.uma.graphics.view.RemoteImageView;

/**
 * Every row is a TabItem. Header and title rows are the marker instances declared below, and feed
 * rows are HeaderItem, NewsItem or AdItem objects supplied by callers.
 */
public final class HomeFeedAdapter extends RecyclerView.Adapter {
    /**
     * Read only while binding and in refreshHotWords, so a change shows only on rows that are
     * bound after it unless the caller asks for a rebind.
     */
    public boolean nightMode;
    /**
     * The rows in adapter order, where an index is an adapter position. Header rows come first
     * whenever the list was built by rebuildHeaders, setFeedItems or showLoadingItem.
     */
    public List<TabItem> items = new ArrayList<>();
    /**
     * The header rows in display order. rebuildHeaders clears and refills it, and setFeedItems and
     * showLoadingItem copy it to the front of `items`.
     */
    public List<TabItem> headerItems = new ArrayList<>();

    /**
     * The header card views are built once in the constructor and passed to their holders as they
     * are, so each header type wraps the same view instance every time.
     */
    public WeatherView weatherView;
    public HomeHotSiteView hotSiteView;
    public HomeMostVisitView mostVisitView;
    public EmptySearchBar searchBarView;
    public HomeBigAdView bigAdView;
    private SearchHotWordsView hotWordsView;

    /**
     * Marker rows located in `items` through contains and remove, so these same instances must be
     * reused rather than recreated. Each constructor number matches the onCreateViewHolder case
     * that builds the row's holder.
     */
    private TabItem weatherItem = new TabItem(1);
    private TabItem searchBarItem = new TabItem(2);
    private TabItem hotSiteItem = new TabItem(3);
    /**
     * Type 19 is present only while the hot words view reports words (see rebuildHeaders).
     */
    private TabItem hotWordsItem = new TabItem(19);
    private TabItem mostVisitItem = new TabItem(4);
    /**
     * Placed between the headers and the feed by setFeedItems when the first feed row is a
     * HeaderItem (type 5). commonTitleItem plays the same role for a NewsItem (type 7).
     */
    public TabItem tweetTitleItem = new TabItem(5);
    public TabItem commonTitleItem = new TabItem(7);
    /**
     * Type 10 is the number that showLoadMore, hideLoadMore and hasLoadMoreItem look for in the
     * last row.
     */
    private TabItem loadMoreItem = new TabItem(10);
    /**
     * Type 11 is the number that isRefreshing and hideLoadingItem look for in the last row.
     */
    private TabItem loadingItem = new TabItem(11);
    /**
     * hasRetryItem searches for this instance anywhere in `items`.
     */
    public TabItem retryItem = new TabItem(12);
    private TabItem bigAdItem = new TabItem(15);
    /**
     * When false, tapping a title row still builds the choice popup, wires its buttons and reports
     * the stat, but never shows the popup.
     */
    public boolean popupEnabled = false;
    /**
     * Bind highlights the hot tab when this is 0. Any other value, including the initial -1,
     * highlights the cricket tab.
     */
    public int selectedTab = -1;
    public long updateTime = 0;
    /**
     * Receives URL opens from feed rows and spans, source-tab switches, the breaking-news title
     * tap and the retry reload.
     */
    public HomeViewCallback actionListener;
    /**
     * Receives the user's choice from the news/tweets popup.
     */
    public HomeListener popupListener;
    /**
     * Handles hot word taps, either opening the word's URL or searching the keyword.
     */
    public WebViewHost webViewHost;
    private FeedCallback feedCallback = new FeedCallback() {
    };
    public boolean feedReady = false;
    public Context context;
    /**
     * The most recently created choice popup. Each title tap replaces it, and dismissPopup and the
     * popup's own buttons close it.
     */
    PopupWindow changePopup;

    /**
     * The header holders add no fields. They only wrap the shared header view passed in by
     * onCreateViewHolder.
     */
    static final class WeatherViewHolder extends FeedViewHolder {
        public WeatherViewHolder(View itemView) {
            super(itemView);
        }
    }

    static final class SearchBarViewHolder extends FeedViewHolder {
        public SearchBarViewHolder(View itemView) {
            super(itemView);
        }
    }

    static final class HotSiteViewHolder extends FeedViewHolder {
        public HotSiteViewHolder(View itemView) {
            super(itemView);
        }
    }

    static final class HotWordsViewHolder extends FeedViewHolder {
        public HotWordsViewHolder(View v) {
            super(v);
        }
    }

    static final class MostVisitViewHolder extends FeedViewHolder {
        public MostVisitViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Title row for a tweet feed. It has two source tabs whose background alpha marks the selected
     * one, and the title area opens the news/tweets popup.
     */
    static final class TwitterTitleViewHolder extends FeedViewHolder {
        private TextView twitterTitleView;
        private TextView hotTabView;
        private TextView cricketTabView;
        private ImageView arrowView;
        private LinearLayout titleLayout;

        /**
         * The view ids resolved here must exist in the tweet title layout that onCreateViewHolder
         * inflates for type 5.
         */
        public TwitterTitleViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.ll_twitter_title);
            twitterTitleView = itemView.findViewById(R.id.twitter_title);
            hotTabView = itemView.findViewById(R.id.whats_hot);
            cricketTabView = itemView.findViewById(R.id.cricket);
            arrowView = itemView.findViewById(R.id.triangle_down);
        }
    }
    /**
     * Bind has no branch for this holder, so the inflated layout is shown unchanged.
     */
    static final class LoadMoreViewHolder extends FeedViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Title row above a news feed. Bind decides whether its arrow and popup are offered, based on
     * the source settings.
     */
    static final class NewsTitleViewHolder extends FeedViewHolder {
        private RelativeLayout titleBarLayout;
        private LinearLayout titleLayout;
        ImageView arrowView;
        private TextView titleView;
        private RelativeLayout titleBarRootLayout;

        public NewsTitleViewHolder(View itemView) {
            super(itemView);
            titleBarLayout = itemView.findViewById(R.id.news_title_bar_root);
            titleLayout = itemView.findViewById(R.id.ll_news_title_layout);
            titleView = itemView.findViewById(R.id.tv_title);
            titleBarRootLayout = itemView.findViewById(R.id.news_title_bar_root);
            arrowView = itemView.findViewById(R.id.triangle_down);
        }
    }

    /**
     * Bind adjusts the indicator's color and the label's text color.
     */
    static final class LoadingViewHolder extends FeedViewHolder {
        private AVLoadingIndicatorView loadingView;
        private TextView loadingTextView;

        public LoadingViewHolder(View v) {
            super(v);
            loadingView = v.findViewById(R.id.av_loadingView);
            loadingTextView = v.findViewById(R.id.loading);
        }
    }

    /**
     * One tweet. The divider is optional, and bind null-checks it before coloring.
     */
    static final class TweetViewHolder extends FeedViewHolder {
        private LinearLayout rootLayout;
        private RecognitionCenterImageView tweetImageView;
        private TwitterContentTextView contentView;
        private TextView timeView;
        private TextView infoView;
        private TextView authorView;
        private CircleRemoteImageView avatarView;
        private View dividerView;

        public TweetViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_user_icon);
            infoView = itemView.findViewById(R.id.tv_info_form);
            authorView = itemView.findViewById(R.id.tv_author);
            timeView = itemView.findViewById(R.id.tv_creat_time);
            contentView = itemView.findViewById(R.id.tv_content);
            tweetImageView = itemView.findViewById(R.id.iv_tweet_image);
            dividerView = itemView.findViewById(R.id.item_divider);
            rootLayout = itemView.findViewById(R.id.ll_twitter_view_root);
        }
    }

    /**
     * Text-only story with an optional summary and hot/break label.
     */
    static final class TextNewsViewHolder extends FeedViewHolder {
        private FrameLayout rootLayout;
        private TextView titleView;
        private TextView summaryView;
        private TextView sourceView;
        private TextView hotView;

        public TextNewsViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.news_text_news_root);
            titleView = itemView.findViewById(R.id.title);
            summaryView = itemView.findViewById(R.id.summary);
            sourceView = itemView.findViewById(R.id.source_form);
            hotView = itemView.findViewById(R.id.hot);
        }
    }

    /**
     * Story with one thumbnail, whose scale type depends on whether the image load succeeded.
     */
    static final class ImageNewsViewHolder extends FeedViewHolder {
        private FrameLayout rootLayout;
        private RecognitionCenterImageView imageView;
        private TextView titleView;
        private TextView sourceView;
        private TextView hotView;

        public ImageNewsViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.news_image_news_root);
            imageView = itemView.findViewById(R.id.img);
            titleView = itemView.findViewById(R.id.title);
            sourceView = itemView.findViewById(R.id.source_form);
            hotView = itemView.findViewById(R.id.hot);
        }
    }

    /**
     * Native ad without media. These three ids and the ad choice id are handed to the ad view
     * binder in onBindViewHolder and must exist in the no-banner layout.
     */
    static final class NoBannerAdViewHolder extends FeedViewHolder {
        private TextView titleView;
        private TextView summaryView;
        private TextView ctaView;

        public NoBannerAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ads_title_no_banner);
            summaryView = itemView.findViewById(R.id.ads_summary_no_banner);
            ctaView = itemView.findViewById(R.id.ads_call_to_action_no_banner);
        }
    }

    /**
     * Native ad with a media view, which bind resizes to the screen width.
     */
    static final class BannerAdViewHolder extends FeedViewHolder {
        private TextView titleView;
        private MediaView mediaView;
        private TextView ctaView;
        public BannerAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ads_title_banner);
            mediaView = itemView.findViewById(R.id.ads_banner);
            ctaView = itemView.findViewById(R.id.ads_call_to_action_banner);
        }
    }

    /**
     * The item view itself must be the shared HomeBigAdView, because the constructor casts it
     * directly.
     */
    static final class BigAdViewHolder extends FeedViewHolder {
        private HomeBigAdView adView;

        public BigAdViewHolder(View itemView) {
            super(itemView);
            adView = (HomeBigAdView) itemView;
        }

        /**
         * Marks the ad page as on screen. If an ad view has loaded while the page waited to show
         * it, the view is appended to the page's ad list, the pager adapter is pointed at the list
         * and refreshed, and the new last page is selected. The primary native view takes
         * precedence, and the second view is used only when the primary branch's condition does
         * not hold.
         */
        @Override
        public void onAttach() {
            super.onAttach();
            if (adView != null) {
                HomeBigAdView bigAd = adView;
                if (bigAd.adPageView != null) {
                    HomeAdPageView pageView = bigAd.adPageView;
                    pageView.attached = true;
                    if (HomeAdPageView.DEBUG) {
                        Log.d("HomeAdPageView", "onAttachedToWindow: ");
                    }
                    // Add a loaded ad page that is not yet shown and select it
                    if (pageView.homeNativeView != null && pageView.needShowAd && pageView.needShowHomeNativeView) {
                        // The contains check stops a repeated attach from adding the same view
                        // twice. If the native ad is still missing, the flags stay set so a later
                        // attach tries again.
                        if (!pageView.adList.contains(pageView.homeNativeView) && pageView.homeNativeView.getNativeAd() != null) {
                            if (HomeAdPageView.DEBUG) {
                                Log.d("HomeAdPageView",
                                        "onAttachedToWindow: add homeNativeView,adList.size = " + pageView.adList.size());
                            }
                            pageView.adList.add(pageView.homeNativeView);
                            // The pager adapter is given the list object itself before notifying,
                            // so it counts the page that was just added.
                            pageView.pageAdapter.views = pageView.adList;
                            pageView.pageAdapter.notifyDataSetChanged();
                            pageView.homeNativeView.setVisibility(View.VISIBLE);
                            // The new view is the last entry. With two pages already in the list,
                            // the add makes three and the pager moves to index 2.
                            pageView.viewPager.setCurrentItem(pageView.adList.size() - 1);
                            pageView.needShowAd = false;
                            pageView.needShowHomeNativeView = false;
                        }
                    } else if (pageView.homeNativeSecondView != null && pageView.needShowAd
                            && pageView.homeNativeSecondView.getNativeAd() != null) {
                        // Only needShowAd is cleared in this branch, and there is no contains
                        // check. needShowHomeNativeView keeps its value, so a primary view that
                        // becomes ready later can still be taken by the first branch.
                        pageView.adList.add(pageView.homeNativeSecondView);
                        if (HomeAdPageView.DEBUG) {
                            Log.d("HomeAdPageView",
                                    "onAttachedToWindow: add homeNativeSecondView,adList.size = " + pageView.adList.size());
                        }
                        pageView.pageAdapter.views = pageView.adList;
                        pageView.pageAdapter.notifyDataSetChanged();
                        pageView.homeNativeSecondView.setVisibility(View.VISIBLE);
                        pageView.viewPager.setCurrentItem(pageView.adList.size() - 1);
                        pageView.needShowAd = false;
                    }
                }
            }
        }

        /**
         * Clears only the attached flag. The ad list and the current page stay as they are for the
         * next attach.
         */
        @Override
        public void onDetach() {
            super.onDetach();
            if (adView != null) {
                HomeBigAdView bigAd = adView;
                if (bigAd.adPageView != null) {
                    HomeAdPageView pageView = bigAd.adPageView;
                    if (HomeAdPageView.DEBUG) {
                        Log.d("HomeAdPageView", "detachedFromWindow: ");
                    }
                    pageView.attached = false;
                }
            }
        }
    }

    /**
     * The refresh label calls reloadNews through actionListener.
     */
    static final class RetryViewHolder extends FeedViewHolder {
        private TextView refreshView;

        public RetryViewHolder(View itemView) {
            super(itemView);
            refreshView = itemView.findViewById(R.id.tv_refresh);
        }
    }

    /**
     * Story with a single large image, bound in the BigPic branch.
     */
    static final class BigPicNewsViewHolder extends FeedViewHolder {
        LinearLayout rootLayout;
        TextView titleView;
        RecognitionCenterImageView imageView;
        TextView sourceView;
        TextView hotView;

        public BigPicNewsViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.img);
            sourceView = itemView.findViewById(R.id.source_form);
            hotView = itemView.findViewById(R.id.hot);
        }
    }

    /**
     * Bind reads imageUrls[0] to [2], so a row given this type needs at least three image URLs.
     */
    static final class ThreePicNewsViewHolder extends FeedViewHolder {
        LinearLayout rootLayout;
        TextView titleView;
        RecognitionCenterImageView firstImage, secondImage, thirdImage;
        TextView sourceView;
        TextView hotView;

        public ThreePicNewsViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            titleView = itemView.findViewById(R.id.title);
            firstImage = itemView.findViewById(R.id.img_01);
            secondImage = itemView.findViewById(R.id.img_02);
            thirdImage = itemView.findViewById(R.id.img_03);
            sourceView = itemView.findViewById(R.id.source_form);
            hotView = itemView.findViewById(R.id.hot);
        }
    }

    /**
     * The view type comes from getItemViewType. Header types wrap the shared views from the
     * constructor, and the others inflate a fresh layout. Types with no case, such as 0 from
     * getItemViewType or 16, and type 15 when bigAdView is null, leave the holder null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeedViewHolder holder = null;
        switch (viewType) {
            case 1:
                // These cases wrap the same view object every time, not a new one.
                holder = new WeatherViewHolder(weatherView);
                break;
            case 2:
                holder = new SearchBarViewHolder(searchBarView);
                break;
            case 3:
                holder = new HotSiteViewHolder(hotSiteView);
                break;
            case 4:
                holder = new MostVisitViewHolder(mostVisitView);
                break;
            case 5:
                // Inflating with the parent but attachToRoot false gives the view layout params
                // from the RecyclerView without adding it. RecyclerView adds the view itself.
                View titleView = LayoutInflater.from(context).inflate(R.layout.recycle_view_head_tweet_news_title_view, parent, false);
                holder = new TwitterTitleViewHolder(titleView);
                break;
            case 6:
                View tweetView = LayoutInflater.from(context).inflate(R.layout.tweet_news_info_view_layout, parent, false);
                holder = new TweetViewHolder(tweetView);
                break;
            case 7:
                View titleBar = LayoutInflater.from(context).inflate(R.layout.home_page_common_news_title_layout, parent, false);
                holder = new NewsTitleViewHolder(titleBar);
                break;
            case 8:
                View textNewsView = LayoutInflater.from(context).inflate(R.layout.home_headline_feed_text_news_layout, parent, false);
                holder = new TextNewsViewHolder(textNewsView);
                break;
            case 9:
                View imageNewsView = LayoutInflater.from(context).inflate(R.layout.home_headline_feed_img_news_layout, parent, false);
                holder = new ImageNewsViewHolder(imageNewsView);
                break;
            case 10:
                View loadMoreView = LayoutInflater.from(context).inflate(R.layout.load_more_view, parent, false);
                holder = new LoadMoreViewHolder(loadMoreView);
                break;
            case 11:
                View loadingView = LayoutInflater.from(context).inflate(R.layout.home_headline_feed_av_loading_layout, parent, false);
                holder = new LoadingViewHolder(loadingView);
                break;
            case 12:
                View retryView = LayoutInflater.from(context).inflate(R.layout.home_headline_feed_request_twitter_failed_layout, parent, false);
                holder = new RetryViewHolder(retryView);
                break;
            case 13:
                View threePicNewsView = LayoutInflater.from(context).inflate(R.layout.home_headline_news_three_pics_view_layout, parent, false);
                holder = new ThreePicNewsViewHolder(threePicNewsView);
                break;
            case 14:
                View bigPicNewsView = LayoutInflater.from(context).inflate(R.layout.home_headline_news_big_pic_view_layout, parent, false);
                holder = new BigPicNewsViewHolder(bigPicNewsView);
                break;
            case 15:
                if (bigAdView != null) {
                    // The cast inside BigAdViewHolder relies on this being the HomeBigAdView
                    // instance.
                    holder = new BigAdViewHolder(bigAdView);
                }
                break;
            case 17:
                View noBannerAdView = LayoutInflater.from(context).inflate(R.layout.news_ad_layout_no_banner, parent, false);
                holder = new NoBannerAdViewHolder(noBannerAdView);
                break;
            case 18:
                View bannerAdView = LayoutInflater.from(context).inflate(R.layout.news_ad_layout_banner, parent, false);
                holder = new BannerAdViewHolder(bannerAdView);
                break;
            case 19:
                holder = new HotWordsViewHolder(hotWordsView);
                break;
        }
        return holder;
    }

    /**
     * Every holder created by onCreateViewHolder is a FeedViewHolder, so the cast holds. The call
     * passes attachment on to the holder, and the big ad holder uses it to mark its page as
     * attached.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        FeedViewHolder viewHolder = (FeedViewHolder) holder;
        super.onViewAttachedToWindow(viewHolder);
        if (viewHolder != null) {
            viewHolder.onAttach();
        }
    }

    /**
     * Mirror of onViewAttachedToWindow, which lets the big ad holder clear its attached flag.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        FeedViewHolder viewHolder = (FeedViewHolder) holder;
        super.onViewDetachedFromWindow(viewHolder);
        if (viewHolder != null) {
            viewHolder.onDetach();
        }
    }

    /**
     * Builds the header views before any row exists, then loads hot words and builds the header
     * rows.
     */
    public HomeFeedAdapter(Context context) {
        this.context = context;

        weatherView = new WeatherView(this.context);
        hotSiteView = new HomeHotSiteView(this.context);
        mostVisitView = new HomeMostVisitView(this.context);
        searchBarView = new EmptySearchBar(this.context);
        bigAdView = new HomeBigAdView(this.context);
        hotWordsView = new SearchHotWordsView(this.context);
        // Must run before rebuildHeaders, which reads hasHotWords to decide whether the hot words
        // row is included.
        refreshHotWords();
        // Passing false means the most visited card is not added here, even when its setting is
        // on.
        rebuildHeaders(false);
    }

    /**
     * Rebuilds headerItems in a fixed order: weather if enabled, then search bar, big ad and hot
     * sites, then hot words if any, then most visited. Rows that are missing are inserted into
     * `items`, and rows that are switched off are removed. Feed rows after the headers stay in
     * place.
     */
    public final void rebuildHeaders(boolean animate) {
        if (headerItems == null || items == null) {
            return;
        }
        boolean changed = false;
        headerItems.clear();
        if (BrowserSettings.getInstance(context).weatherEnabled) {
            if (!items.contains(weatherItem)) {
                // Inserting at headerItems.size() puts the row right after the header rows already
                // re-added. With weather off and an empty list, the search bar goes to 0, the big
                // ad to 1 and hot sites to 2, and hot words, if present, to 3.
                items.add(headerItems.size(), weatherItem);
                changed = true;
            }
            headerItems.add(weatherItem);
        } else if (items.contains(weatherItem)) {
            items.remove(weatherItem);
            changed = true;
        }
        // The search bar, big ad and hot sites rows are added whatever the settings.
        if (!items.contains(searchBarItem)) {
            items.add(headerItems.size(), searchBarItem);
            changed = true;
        }
        headerItems.add(searchBarItem);
        if (!items.contains(bigAdItem)) {
            items.add(headerItems.size(), bigAdItem);
            changed = true;
        }
        headerItems.add(bigAdItem);
        if (!items.contains(hotSiteItem)) {
            items.add(headerItems.size(), hotSiteItem);
            changed = true;
        }
        headerItems.add(hotSiteItem);
        // hasHotWords is set by refreshHotWords.
        if (hotWordsView != null && hotWordsView.hasHotWords) {
            if (!items.contains(hotWordsItem)) {
                items.add(headerItems.size(), hotWordsItem);
                changed = true;
            }
            headerItems.add(hotWordsItem);
        } else {
            if (items.contains(hotWordsItem)) {
                items.remove(hotWordsItem);
                changed = true;
            }

            if (headerItems.contains(hotWordsItem)) {
                headerItems.remove(hotWordsItem);
            }
        }
        // Both the setting and the animate argument must be true for the card to appear. Otherwise
        // an existing most visited row is removed.
        if (BrowserSettings.getInstance(context).showMostVisitCard && animate) {
            if (!items.contains(mostVisitItem)) {
                items.add(headerItems.size(), mostVisitItem);
                changed = true;
            }
            headerItems.add(mostVisitItem);
        } else if (items.contains(mostVisitItem)) {
            items.remove(mostVisitItem);
            changed = true;
        }
        // A full refresh happens only when `items` gained or lost a row. Rebuilding headerItems
        // alone triggers none.
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Reads the full and homepage hot word lists from SearchManager. The view is hidden if both
     * are null or the homepage slot is disabled. Otherwise the non-null lists are stored, the view
     * is shown when either list is non-empty, and the flow is given a new adapter. Theme and click
     * handling are applied in every case. rebuildHeaders is not called here, so the row is added
     * or removed only on the next rebuild.
     */
    public final void refreshHotWords() {
        if (hotWordsView != null) {
            SearchHotWordsView view = hotWordsView;
            List<HWInfo> allWords = SearchManager.getInstance(view.context).getHwInfos();
            List<HWInfo> homepageWords = SearchManager.getInstance(view.context).getHwInfo("homepage");
            if (allWords == null && homepageWords == null) {
                view.setVisibility(View.GONE);
                view.hasHotWords = false;
            } else if (!SearchManager.getInstance(view.context).isDisabled("homepage")) {
                if (homepageWords != null) {
                    view.hotWords = homepageWords;
                }
                if (allWords != null) {
                    view.extraHotWords = allWords;
                }
                // && binds tighter than ||, so the view shows when either list is non-null with at
                // least one entry. An empty homepage list with three general words still shows it.
                if (homepageWords != null && homepageWords.size() > 0 || allWords != null && allWords.size() > 0) {
                    view.setVisibility(View.VISIBLE);
                    view.hasHotWords = true;
                } else {
                    view.setVisibility(View.GONE);
                    view.hasHotWords = false;
                }
                // Homepage words come first, then the general ones. A source that returned null
                // leaves the list the view already held, and that list is merged instead.
                List<HWInfo> words = new ArrayList<>();
                words.addAll(view.hotWords);
                words.addAll(view.extraHotWords);
                view.adapter = view.new HotWordsAdapter(words);
                view.hotWordsFlow.setAdapter(view.adapter);
            } else {
                view.setVisibility(View.GONE);
                view.hasHotWords = false;
            }
            // Reapplies the title color for the current mode after the hot words change.
            setHotWordsTheme(nightMode);
            hotWordsView.setSearchTrendsController(new SearchTrendsListener() {
                @Override
                public void onHotWordClicked(CharSequence keyword, String url, int position) {
                    // Positions 0 to 7 each report their own counter id, the base plus the
                    // position, so position 3 reports 11786. Later positions report nothing.
                    if (position >= 0 && position <= 7) {
                        FeatureStats.reportCounterStat(context, position + 11783, 1);
                    }
                    // A word with a URL opens it, passing the keyword along. A word without one is
                    // searched by its keyword, and only when the keyword is non-empty.
                    if (!TextUtils.isEmpty(url)) {
                        if (webViewHost != null) {
                            webViewHost.openHotWordUrl(url, keyword.toString());
                        }
                    } else {
                        if (webViewHost != null && !TextUtils.isEmpty(keyword)) {
                            webViewHost.searchHotWord(keyword.toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the title color for the mode, using the same colors as setPrimaryTextColor. The title
     * size is 14 in both modes.
     */
    public final void setHotWordsTheme(boolean nightMode) {
        if (hotWordsView != null) {
            if (nightMode) {
                hotWordsView.setTitleColor(0xff919ea9);
                hotWordsView.setTitleSize(14);
            } else {
                hotWordsView.setTitleColor(0xff444444);
                hotWordsView.setTitleSize(14);
            }
        }
    }

    /**
     * Fills a holder by its class. Every branch sets its click listeners again because holders are
     * recycled between rows. Branches that check the row's class leave a holder unchanged when the
     * row at the position is of another class, and the ad branches cast without checking.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FeedViewHolder viewHolder = ((FeedViewHolder) holder);

        if (viewHolder instanceof TweetViewHolder) {
            final TweetViewHolder realHolder = (TweetViewHolder) viewHolder;
            final TabItem item = items.get(position);
            // If the row is not a HeaderItem, the holder keeps whatever it showed before.
            if (item instanceof HeaderItem) {
                final HeaderItem tweetItem = (HeaderItem) item;
                DensityUtils.loadImage(realHolder.avatarView, tweetItem.avatarUrl, nightMode ? R.color.night_mode_bg_secondary : R.color.divide_layout_grey);
                realHolder.timeView.setText(TextFormatter.formatTime(context, tweetItem.createTime));
                realHolder.infoView.setText(tweetItem.displayName);
                // The handle is shown with an @ prefix.
                realHolder.authorView.setText("@" + tweetItem.screenName);
                String content = tweetItem.content;
                String[] urls = tweetItem.urls;
                String[] hashtags = tweetItem.hashtags;
                String[] mentions = tweetItem.mentions;
                // The linkify helpers search the plain content string and set spans on this copy,
                // in the order URLs, then hashtags, then mentions.
                SpannableString span = new SpannableString(content);
                if (urls != null && urls.length > 0) {
                    linkifyUrls(content, urls, span);
                }

                if (hashtags != null && hashtags.length > 0) {
                    linkifyHashtags(content, hashtags, span);
                }

                if (mentions != null && mentions.length > 0) {
                    linkifyMentions(content, mentions, span);
                }

                realHolder.contentView.setText(span);
                // Link movement lets clickable spans in the text react to taps. Without it the
                // linkified ranges would only be colored.
                realHolder.contentView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
                // A tap on the text outside a link opens the tweet's status page, built from the
                // screen name and status id.
                realHolder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onOpenUrl(String.format("https://twitter.com/%s/status/%s", tweetItem.screenName, tweetItem.statusId));
                        }
                    }
                });

                // Only the first image of a tweet is shown.
                if (tweetItem.imageUrls != null && tweetItem.imageUrls.length > 0) {
                    realHolder.tweetImageView.setVisibility(View.VISIBLE);
                    final String url = tweetItem.imageUrls[0];
                    DensityUtils.loadImage(realHolder.tweetImageView, url, R.drawable.home_news_ui_default_big_icon);
                    setImageBackground(realHolder.tweetImageView, nightMode);
                    setCenterCropOnLoad(realHolder.tweetImageView);
                    // An empty URL removes the listener, so a recycled holder does not open the
                    // previous tweet's image.
                    if (TextUtils.isEmpty(url)) {
                        realHolder.tweetImageView.setOnClickListener(null);
                    } else {
                        realHolder.tweetImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionListener != null) {
                                    actionListener.onOpenUrl(url);
                                }
                                FeatureStats.reportCounterStat(context, 11679, 1);
                            }
                        });
                    }
                } else {
                    // The image is hidden and its listener removed for the same reason, when a
                    // tweet has no images.
                    realHolder.tweetImageView.setVisibility(View.GONE);
                    realHolder.tweetImageView.setOnClickListener(null);
                }
                realHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onOpenUrl(String.format("https://twitter.com/%s/status/%s", tweetItem.screenName, tweetItem.statusId));
                        }
                    }
                });

                setPrimaryTextColor(realHolder.timeView, nightMode);
                setPrimaryTextColor(realHolder.infoView, nightMode);
                setPrimaryTextColor(realHolder.authorView, nightMode);
                setPrimaryTextColor(realHolder.contentView, nightMode);
                // The divider takes a faint line color: white at alpha 0x1a at night, black at
                // alpha 0x1a by day.
                if (realHolder.dividerView != null) {
                    if (nightMode) {
                        realHolder.dividerView.setBackgroundColor(0x1affffff);
                    } else {
                        realHolder.dividerView.setBackgroundColor(0x1a000000);
                    }
                }
            }
        } else if (viewHolder instanceof TwitterTitleViewHolder) {
            // The title tap builds a new popup each time and offers a choice between the news and
            // tweet feeds. Any exception while building or showing it is swallowed, so a failed
            // tap does nothing.
            final TwitterTitleViewHolder realHolder = (TwitterTitleViewHolder) viewHolder;
            realHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        View changeViewLay = LayoutInflater.from(context).inflate(R.layout.twitter_headline_change_view, null);

                        // -2 is WRAP_CONTENT, so the popup takes its content's size.
                        changePopup = new PopupWindow(changeViewLay, -2, -2);
                        // A focusable, outside-touchable popup with a background closes when the
                        // user touches outside it.
                        changePopup.setFocusable(true);
                        changePopup.setOutsideTouchable(true);
                        changePopup.setBackgroundDrawable(DensityUtils.getPopupBackground(context));

                        if (popupEnabled) {
                            int[] popupViewLocation = new int[2];
                            v.getLocationOnScreen(popupViewLocation);
                            int screenHeight = BrowserContentController.screenHeight;
                            // Measuring with 0, 0 (UNSPECIFIED in both directions) gives the
                            // content's natural size, which is needed before the popup is placed.
                            changeViewLay.measure(0, 0);
                            int changeViewWidth = changeViewLay.getMeasuredWidth();
                            int changeViewHeight = changeViewLay.getMeasuredHeight();
                            int margin = DensityUtils.dip2px(context, 48.0F);
                            int[] location = null;
                            // Show above the anchor when there is no room below it
                            if (popupViewLocation[1] + changeViewHeight + margin * 2 > screenHeight) {
                                location = new int[2];
                                // For example, with the anchor at y 1500, a 300 px popup, a 48 dp
                                // margin of 144 px on a 3x screen and a screen height of 1920:
                                // 1500 + 300 + 288 is 2088, which is above 1920, so the popup is
                                // shown at y 1200, shifted right by half its width. Otherwise it
                                // drops down 30 dp right of the anchor.
                                location[0] = popupViewLocation[0] + changeViewWidth / 2;
                                location[1] = popupViewLocation[1] - changeViewHeight;
                            }
                            if (location != null) {
                                changePopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]);
                            } else {
                                changePopup.showAsDropDown(v, DensityUtils.dip2px(context, 30.0F), 0);
                            }
                        }
                        // A tweet type of 0 marks the break-news choice as selected, and any other
                        // value marks the tweet choice.
                        final boolean breakNewsResSelected = BrowserSettings.getInstance(context).currentTweetType == 0;
                        TextView breakNews = changeViewLay.findViewById(R.id.break_news);
                        TextView twitterNews = changeViewLay.findViewById(R.id.twitter_news);
                        if (breakNewsResSelected) {
                            breakNews.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.twitter_news_change_window_item_has_selected));
                        } else {
                            twitterNews.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.twitter_news_change_window_item_has_selected));
                        }

                        breakNews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popupListener != null) {
                                    popupListener.onNewsTabClick();
                                }
                                // dismiss runs inside a try, so a popup that is no longer attached
                                // cannot crash the click.
                                try {
                                    changePopup.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        });
                        twitterNews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popupListener != null) {
                                    popupListener.onTweetsTabClick();
                                }
                                try {
                                    changePopup.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        });
                        // Reported on every tap that gets this far, whether or not the popup was
                        // shown.
                        FeatureStats.reportCounterStat(context, 11694, 1);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            });

            // When enabled, a tap stores tweet type 1, notifies the listener and swaps highlights.
            // Background alpha 255 marks the chosen tab and 80 the other one. The highlight
            // changes only when actionListener is set.
            if (BrowserSettings.getInstance(context).cricketEnabled) {
                realHolder.cricketTabView.setVisibility(View.VISIBLE);
                realHolder.cricketTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            BrowserSettings.getInstance(context).setCurrentTweetType(1);
                            actionListener.onSecondarySourceClick();
                            realHolder.cricketTabView.getBackground().setAlpha(0xFF);
                            realHolder.hotTabView.getBackground().setAlpha(80);
                        }
                    }
                });
            } else {
                realHolder.cricketTabView.setVisibility(View.GONE);
            }

            if (BrowserSettings.getInstance(context).whatsHotEnabled) {
                realHolder.hotTabView.setVisibility(View.VISIBLE);
                realHolder.hotTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores tweet type 0 and switches to the primary source, then moves the
                        // highlight to this tab.
                        BrowserSettings.getInstance(context).setCurrentTweetType(0);
                        actionListener.onPrimarySourceClick();
                        realHolder.hotTabView.getBackground().setAlpha(0xFF);
                        realHolder.cricketTabView.getBackground().setAlpha(80);
                    }
                });
            } else {
                realHolder.hotTabView.setVisibility(View.GONE);
            }

            // Applied on every bind from selectedTab, so a rebind replaces any highlight that
            // earlier taps set.
            if (selectedTab == 0) {
                realHolder.hotTabView.getBackground().setAlpha(0xFF);
                realHolder.cricketTabView.getBackground().setAlpha(80);
            } else {
                realHolder.cricketTabView.getBackground().setAlpha(0xFF);
                realHolder.hotTabView.getBackground().setAlpha(80);
            }

            // Both tab labels are shown with a # prefix.
            realHolder.hotTabView.setText("#" + context.getResources().getString(R.string.tweet_news_title));
            realHolder.cricketTabView.setText("#" + context.getResources().getString(R.string.twitter_cricket_title));
            // Reported each time this title row is bound.
            FeatureStats.reportCounterStat(context, 11701, 1);
        } else if (viewHolder instanceof NewsTitleViewHolder) {
            // A tap on the title bar always reports a breaking-news tap. The arrow and the choice
            // popup are offered only when at least one of the two alternative sources is enabled.
            final NewsTitleViewHolder realHolder = (NewsTitleViewHolder) viewHolder;
            realHolder.titleBarRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onBreakingNewsClick();
                    }
                }
            });
            if (!BrowserSettings.getInstance(context).whatsHotEnabled && !BrowserSettings.getInstance(context).cricketEnabled) {
                realHolder.arrowView.setVisibility(View.GONE);
                // With no alternative source, the title area is made non-clickable and its pressed
                // background is removed.
                realHolder.titleLayout.setClickable(false);
                realHolder.titleLayout.setBackgroundDrawable(null);
            } else {
                realHolder.arrowView.setVisibility(View.VISIBLE);
                realHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup opens only while the arrow is visible.
                        if (realHolder.arrowView.getVisibility() != View.VISIBLE) {
                            return;
                        }

                        try {
                            View changeViewLay = LayoutInflater.from(context).inflate(R.layout.twitter_headline_change_view, null);

                            // Same popup building and placement as in the tweet title branch.
                            changePopup = new PopupWindow(changeViewLay, -2, -2);
                            changePopup.setFocusable(true);
                            changePopup.setOutsideTouchable(true);
                            changePopup.setBackgroundDrawable(DensityUtils.getPopupBackground(context));

                            if (popupEnabled) {
                                int[] popupViewLocation = new int[2];
                                v.getLocationOnScreen(popupViewLocation);
                                int screenHeight = BrowserContentController.screenHeight;
                                changeViewLay.measure(0, 0);
                                int changeViewWidth = changeViewLay.getMeasuredWidth();
                                int changeViewHeight = changeViewLay.getMeasuredHeight();
                                int margin = DensityUtils.dip2px(context, 48.0F);
                                int[] location = null;
                                // Show above the anchor when there is no room below it
                                if (popupViewLocation[1] + changeViewHeight + margin * 2 > screenHeight) {
                                    location = new int[2];
                                    location[0] = popupViewLocation[0] + changeViewWidth / 2;
                                    location[1] = popupViewLocation[1] - changeViewHeight;
                                }
                                if (location != null) {
                                    changePopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]);
                                } else {
                                    changePopup.showAsDropDown(v, DensityUtils.dip2px(context, 30.0F), 0);
                                }
                            }

                            boolean breakNewsResSelected = BrowserSettings.getInstance(context).currentTweetType == 0;
                            TextView breakNews = changeViewLay.findViewById(R.id.break_news);
                            TextView twitterNews = changeViewLay.findViewById(R.id.twitter_news);
                            if (breakNewsResSelected) {
                                breakNews.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.twitter_news_change_window_item_has_selected));
                            } else {
                                twitterNews.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.twitter_news_change_window_item_has_selected));
                            }

                            breakNews.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popupListener != null) {
                                        popupListener.onNewsTabClick();
                                    }
                                    try {
                                        changePopup.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                            });

                            twitterNews.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popupListener != null) {
                                        popupListener.onTweetsTabClick();
                                    }
                                    try {
                                        changePopup.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            FeatureStats.reportCounterStat(context, 11694, 1);
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                });
                // Gives the title area a pressed-state background while the popup is offered.
                Drawable pressed = context.getResources().getDrawable(R.drawable.twitter_news_title_pressed_bg);
                realHolder.titleLayout.setBackgroundDrawable(pressed);
                FeatureStats.reportCounterStat(context, 11701, 1);
            }
            setPrimaryTextColor(realHolder.titleView, nightMode);
            setItemBackground(realHolder.titleBarLayout, nightMode);
        } else if (viewHolder instanceof TextNewsViewHolder) {
            // Text story. The summary is hidden when empty. hotFlag 1 shows the hot label in bold,
            // 2 shows the break label, and any other value hides the label.
            final TextNewsViewHolder realHolder = (TextNewsViewHolder) viewHolder;
            final TabItem item = items.get(position);
            if (item instanceof NewsItem) {
                final NewsItem newsItem = (NewsItem) item;
                realHolder.titleView.setText(newsItem.title);
                if (TextUtils.isEmpty(newsItem.summary)) {
                    realHolder.summaryView.setVisibility(View.GONE);
                } else {
                    realHolder.summaryView.setVisibility(View.VISIBLE);
                    realHolder.summaryView.setText(newsItem.summary);
                }

                if (newsItem.hotFlag == 1) {
                    realHolder.hotView.setVisibility(View.VISIBLE);
                    realHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_hot));
                    realHolder.hotView.getPaint().setFakeBoldText(true);
                } else if (newsItem.hotFlag == 2) {
                    realHolder.hotView.setVisibility(View.VISIBLE);
                    realHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_break));
                } else {
                    realHolder.hotView.setVisibility(View.GONE);
                }
                realHolder.sourceView.setText(newsItem.source);

                // A tap anywhere on the row opens the story URL.
                realHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onOpenUrl(newsItem.url);
                        }
                    }
                });
                setPrimaryTextColor(realHolder.titleView, nightMode);
                setPrimaryTextColor(realHolder.sourceView, nightMode);
                // The summary uses the half-transparent secondary color.
                setSecondaryTextColor(realHolder.summaryView, nightMode);
                setItemBackground(realHolder.rootLayout, nightMode);
            }
        } else if (viewHolder instanceof ImageNewsViewHolder) {
            final ImageNewsViewHolder realHolder = (ImageNewsViewHolder) viewHolder;
            final TabItem item = items.get(position);
            if (item instanceof NewsItem) {
                final NewsItem newsItem = (NewsItem) item;

                realHolder.titleView.setText(newsItem.title);
                if (newsItem.hotFlag == 1) {
                    realHolder.hotView.setVisibility(View.VISIBLE);
                    realHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_hot));
                    realHolder.hotView.getPaint().setFakeBoldText(true);
                } else if (newsItem.hotFlag == 2) {
                    realHolder.hotView.setVisibility(View.VISIBLE);
                    realHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_break));
                } else {
                    realHolder.hotView.setVisibility(View.GONE);
                }
                // The callback is installed before loading starts, so the scale type follows the
                // outcome of this load.
                setCenterCropOnLoad(realHolder.imageView);
                DensityUtils.loadImage(realHolder.imageView, newsItem.imageUrl, R.drawable.home_news_ui_default_small_icon);
                realHolder.sourceView.setText(newsItem.source);

                realHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onOpenUrl(newsItem.url);
                        }
                    }
                });
                setPrimaryTextColor(realHolder.titleView, nightMode);
                setPrimaryTextColor(realHolder.sourceView, nightMode);
                setItemBackground(realHolder.rootLayout, nightMode);
                setImageBackground(realHolder.imageView, nightMode);
            }
        } else if (viewHolder instanceof LoadingViewHolder) {
            // The loading indicator's fields are set directly and then applied on every bind,
            // using a color resource, before the label gets the mode's text color.
            final AVLoadingIndicatorView loadingView = ((LoadingViewHolder) viewHolder).loadingView;
            int facebookBlue = context.getResources().getColor(R.color.facebook_blue);
            loadingView.a = 1;
            loadingView.b = facebookBlue;
            loadingView.c.setColor(facebookBlue);
            loadingView.a();
            setPrimaryTextColor(((LoadingViewHolder) viewHolder).loadingTextView, nightMode);
        } else if (viewHolder instanceof RetryViewHolder) {
            RetryViewHolder realHolder = (RetryViewHolder) viewHolder;
            // A tap asks actionListener to reload the news feed.
            realHolder.refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.reloadNews();
                    }
                }
            });
        } else if (viewHolder instanceof NoBannerAdViewHolder) {
            // The row is cast to AdItem without a check, so any row given type 17 must be one. The
            // holder is left as it is when the ad is null.
            NoBannerAdViewHolder realHolder = (NoBannerAdViewHolder) viewHolder;
            AdItem item = (AdItem) items.get(position);
            NativeAd ad = item.nativeAd;
            if (ad != null) {
                realHolder.titleView.setText(ad.getAdInfo().title);
                realHolder.summaryView.setText(ad.getAdInfo().text);
                realHolder.ctaView.setText(ad.getAdInfo().callToAction);
                // The ids given to the binder must match the ids used in the holder, so that
                // prepare can find the title, text, call-to-action and ad choice views in this
                // item view.
                NativeAdViewBinder.ViewBinderBuilder builder = new NativeAdViewBinder.ViewBinderBuilder(realHolder.itemView);
                builder.titleId = R.id.ads_title_no_banner;
                builder.textId = R.id.ads_summary_no_banner;
                builder.callToActionId = R.id.ads_call_to_action_no_banner;
                builder.adChoiceId = R.id.ad_choice_no_banner;
                ad.prepare(builder.build());

                setPrimaryTextColor(realHolder.titleView, nightMode);
                setSecondaryTextColor(realHolder.summaryView, nightMode);
            }
        } else if (viewHolder instanceof BannerAdViewHolder) {
            BannerAdViewHolder realHolder = (BannerAdViewHolder) viewHolder;
            AdItem item = (AdItem) items.get(position);
            NativeAd ad = item.nativeAd;
            if (ad != null) {
                // The media width is the screen width minus 18 dp on each side, and the height is
                // the width divided by 1.9. On a 1080 px screen at 3x the padding is 54 px, the
                // width 972 px and the height 511 px.
                int padding = DensityUtils.dip2px(context, 18.0F);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) realHolder.mediaView.getLayoutParams();
                int width = DensityUtils.getScreenWidth(context) - padding * 2;
                layoutParams.width = width;
                layoutParams.height = (int) (width / 1.9);
                layoutParams.gravity = Gravity.CENTER;
                realHolder.mediaView.setLayoutParams(layoutParams);
                // The media view is hidden when the ad has no main image or the image has no URL.
                if (ad.getAdInfo().mainImage==null||ad.getAdInfo().mainImage.url==null){
                    realHolder.mediaView.setVisibility(View.GONE);
                }else {
                    realHolder.mediaView.setVisibility(View.VISIBLE);
                }
                realHolder.titleView.setText(ad.getAdInfo().title);
                realHolder.ctaView.setText(ad.getAdInfo().callToAction);
                NativeAdViewBinder.ViewBinderBuilder builder = new NativeAdViewBinder.ViewBinderBuilder(realHolder.itemView);
                builder.titleId = R.id.ads_title_banner;
                builder.mediaViewId = R.id.ads_banner;
                builder.callToActionId = R.id.ads_call_to_action_banner;
                builder.adChoiceId = R.id.ad_choice_banner;
                ad.prepare(builder.build());
                setPrimaryTextColor(realHolder.titleView, nightMode);
            }
        } else if (viewHolder instanceof BigPicNewsViewHolder) {
            // Large-image story. Same label rules as the text story, and a tap on the row opens
            // its URL.
            final BigPicNewsViewHolder realHolder = (BigPicNewsViewHolder) viewHolder;
            final TabItem item = items.get(position);
            if (item instanceof NewsItem) {
                final NewsItem newsItem = (NewsItem) item;
                if (newsItem.hotFlag == 1) {
                    realHolder.hotView.setVisibility(View.VISIBLE);
                    realHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_hot));
                    realHolder.hotView.getPaint().setFakeBoldText(true);
                } else if (newsItem.hotFlag == 2) {
                    realHolder.hotView.setVisibility(View.VISIBLE);
                    realHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_break));
                } else {
                    realHolder.hotView.setVisibility(View.GONE);
                }
                realHolder.titleView.setText(newsItem.title);
                setCenterCropOnLoad(realHolder.imageView);
                DensityUtils.loadImage(realHolder.imageView, newsItem.imageUrl, R.drawable.home_news_ui_default_big_icon);
                realHolder.sourceView.setText(newsItem.source);
                setPrimaryTextColor(realHolder.titleView, nightMode);
                setPrimaryTextColor(realHolder.sourceView, nightMode);
                setImageBackground(realHolder.imageView, nightMode);
                realHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onOpenUrl(newsItem.url);
                        }
                    }
                });
            }
        } else if (viewHolder instanceof ThreePicNewsViewHolder) {
            // Three-image story. It indexes imageUrls 0 to 2 directly, so fewer than three URLs
            // throws while binding.
            final ThreePicNewsViewHolder realHolder = (ThreePicNewsViewHolder) viewHolder;
            final TabItem item = items.get(position);
            if (item instanceof NewsItem) {
                final NewsItem newsItem = (NewsItem) item;
                realHolder.titleView.setText(newsItem.title);
                if (newsItem.hotFlag == 1) {
                    realHolder.hotView.setVisibility(View.VISIBLE);
                    realHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_hot));
                    realHolder.hotView.getPaint().setFakeBoldText(true);
                } else if (newsItem.hotFlag == 2) {
                    realHolder.hotView.setVisibility(View.VISIBLE);
                    realHolder.hotView.setText(context.getResources().getString(R.string.hot_news_flag_break));
                } else {
                    realHolder.hotView.setVisibility(View.GONE);
                }

                setCenterCropOnLoad(realHolder.firstImage);
                setCenterCropOnLoad(realHolder.secondImage);
                setCenterCropOnLoad(realHolder.thirdImage);

                DensityUtils.loadImage(realHolder.firstImage, newsItem.imageUrls[0], R.drawable.home_news_ui_default_small_icon);
                DensityUtils.loadImage(realHolder.secondImage, newsItem.imageUrls[1], R.drawable.home_news_ui_default_small_icon);
                DensityUtils.loadImage(realHolder.thirdImage, newsItem.imageUrls[2], R.drawable.home_news_ui_default_small_icon);
                realHolder.sourceView.setText(newsItem.source);
                setPrimaryTextColor(realHolder.titleView, nightMode);
                setPrimaryTextColor(realHolder.sourceView, nightMode);
                setImageBackground(realHolder.firstImage, nightMode);
                setImageBackground(realHolder.secondImage, nightMode);
                setImageBackground(realHolder.thirdImage, nightMode);

                realHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onOpenUrl(newsItem.url);
                        }
                    }
                });
            }
        }
    }

    public interface FeedCallback {

    }

    /**
     * Replaces the image view's load callback. A successful load switches to CENTER_CROP so the
     * picture fills and is cropped. A failed load switches to CENTER so the placeholder is shown
     * at its own size.
     */
    private void setCenterCropOnLoad(RemoteImageView imageView) {
        final RemoteImageView view = imageView;
        imageView.setRemoteImageViewCallback(new ImageLoadCallback() {
            @Override
            public void onLoadFinished(boolean success) {
                if (success) {
                    if (view != null) {
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else {
                    if (view != null) {
                        view.setScaleType(ImageView.ScaleType.CENTER);
                    }
                }
            }
        });
    }

    /**
     * Gives the image a background in the mode's secondary color, shown behind the placeholder or
     * any transparent parts.
     */
    private void setImageBackground(RemoteImageView remoteImageView, boolean nightMode) {
        int color = nightMode ? context.getResources().getColor(R.color.night_mode_bg_secondary) : context.getResources().getColor(R.color.divide_layout_grey);
        if (remoteImageView != null) {
            remoteImageView.setBackgroundColor(color);
        }
    }

    /**
     * The view type is the row's own number. loadMoreItem gives 10. A null list, an index past the
     * end or a null row gives 0, and onCreateViewHolder has no case for 0.
     */
    @Override
    public final int getItemViewType(int position) {

        if (items == null || position >= items.size() || items.get(position) == null) {
            return 0;
        } else {
            return items.get(position).position;
        }
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A null or empty list is ignored and the current rows stay. Otherwise `items` becomes the
     * headers, then a title row chosen by the first row's class, then the new rows. Any trailing
     * loading or load-more row is dropped. A first row that is neither a HeaderItem nor a NewsItem
     * gets no title.
     */
    public final void setFeedItems(List<TabItem> items) {

        if (this.items == null || items == null || items.size() <= 0) {
            return;
        }
        this.items.clear();
        this.items.addAll(headerItems);
        TabItem first = items.get(0);
        if (first instanceof HeaderItem) {
            this.items.add(tweetTitleItem);
        } else if (first instanceof NewsItem) {
            this.items.add(commonTitleItem);
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds the rows at the end, after a load-more row if one is last. The second argument to
     * notifyItemRangeInserted is the number of new rows: with 12 rows already present and 5
     * appended, positions 12 to 16 are announced.
     */
    public final void appendFeedItems(List<TabItem> items) {
        if (this.items == null || items == null || items.size() <= 0) {
            return;
        }
        int start = this.items.size();
        int end = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, end);
    }

    /**
     * Adds the load-more row only if the last row is not one already. It reads the last index, so
     * it expects at least one row.
     */
    public final void showLoadMore() {
        if (items != null) {
            int count = items.size();
            if (items.get(count - 1).position != 10) {
                items.add(loadMoreItem);
                notifyItemInserted(count);
            }
        }
    }

    /**
     * Removes the last row only when it is the load-more row. Like showLoadMore, it expects a
     * non-empty list.
     */
    public final void hideLoadMore() {
        if (items != null) {
            int count = items.size();
            int lastIndex = count - 1;
            if (items.get(lastIndex).position == 10) {
                items.remove(lastIndex);
                notifyItemRemoved(lastIndex);
            }
        }
    }

    /** True while the trailing row is the loading row. */
    public final boolean isRefreshing() {
        // An empty or null list yields false.
        return items != null && items.size() > 0 && items.get(items.size() - 1).position == 11;
    }

    /**
     * True only when the load-more row is last. A null or empty list yields false.
     */
    public final boolean hasLoadMoreItem() {
        if (items != null) {
            int count = items.size();
            if (count > 0) {
                return items.get(count - 1).position == 10;
            }
        }

        return false;
    }

    /**
     * Does nothing without header rows. Otherwise every feed row is replaced by a single loading
     * row after the headers. Because rebuildHeaders always adds at least the search bar, big ad
     * and hot sites rows, the headers are non-empty after construction.
     */
    public final void showLoadingItem() {
        if (items == null || headerItems == null || headerItems.size() <= 0) {
            return;
        }
        items.clear();
        items.addAll(headerItems);
        items.add(loadingItem);
        notifyDataSetChanged();
    }

    /**
     * Removes the trailing loading row, if it is last, with a single-item removal notification.
     */
    public final void hideLoadingItem() {
        if (items != null) {
            int count = items.size();
            int lastIndex = count - 1;
            if (items.get(lastIndex).position == 11) {
                items.remove(lastIndex);
                notifyItemRemoved(lastIndex);
            }
        }
    }

    /**
     * For each non-empty URL, the first place it occurs in the content gets a link span of kind 1
     * and the link color, and later occurrences stay plain. URLs not found are skipped. An
     * exception stops the loop, so later URLs are left unlinked.
     */
    private void linkifyUrls(String content, String[] contentTopUrls, SpannableString span) {
        try {
            for (int i = 0; i < contentTopUrls.length; i++) {
                String s = contentTopUrls[i];
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                int startIndex = content.indexOf(s);
                if (startIndex < 0) {
                    continue;
                }
                int endIndex = startIndex + s.length();
                final UrlSpanNoUnderLine urlSpan = new UrlSpanNoUnderLine(1, s, actionListener);
                span.setSpan(urlSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tweet_content_web_link_clor)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Looks for "#" plus each tag and spans the tag together with its #. In "Go #news" the match
     * starts at 3 and ends at 3 + 4 + 1 = 8. The span, of kind 2, points at the tag's page. Only
     * the first occurrence is linked, and an exception stops the remaining tags.
     */
    private void linkifyHashtags(String content, String[] contentTopHashtags, SpannableString span) {
        try {
            for (int i = 0; i < contentTopHashtags.length; i++) {
                String s = contentTopHashtags[i];
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                int startIndex = content.indexOf("#" + s);
                if (startIndex < 0) {
                    continue;
                }
                int endIndex = startIndex + s.length() + 1;
                String key = s;
                String url = String.format("https://mobile.twitter.com/hashtag/%s?src=hash", key);
                final UrlSpanNoUnderLine urlSpan = new UrlSpanNoUnderLine(2, url, actionListener);
                span.setSpan(urlSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tweet_content_web_link_clor)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    private void linkifyMentions(String content, String[] contentTopMention, SpannableString span) {
        try {
            for (int i = 0; i < contentTopMention.length; i++) {
                String s = contentTopMention[i];
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                int startIndex = content.indexOf("@" + s);
                if (startIndex < 0) {
                    continue;
                }
                int endIndex = startIndex + s.length() + 1;
                String key = s;
                String url = String.format("https://twitter.com/%s", key);
                final UrlSpanNoUnderLine urlSpan = new UrlSpanNoUnderLine(3, url, actionListener);
                span.setSpan(urlSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tweet_content_web_link_clor)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Opaque text color: a grey-blue at night, dark grey by day. A null view is ignored.
     */
    private static void setPrimaryTextColor(TextView v, boolean night) {
        if (v != null) {
            if (night) {
                v.setTextColor(0xff919ea9);
            } else {
                v.setTextColor(0xff444444);
            }
        }
    }

    /**
     * Same colors as the primary ones with alpha 0x80, so the text is about half transparent.
     */
    private static void setSecondaryTextColor(TextView v, boolean night) {
        if (v != null) {
            if (night) {
                v.setTextColor(0x80919ea9);
            } else {
                v.setTextColor(0x80444444);
            }
        }
    }

    /**
     * Sets a state-list background, with one selector for night and one for day, so the row shows
     * pressed feedback. A null view is ignored.
     */
    private static void setItemBackground(View v, boolean night) {
        if (v != null) {
            if (night) {
                v.setBackgroundResource(R.drawable.selector_bg_white);
            } else {
                v.setBackgroundResource(R.drawable.selector_bg);
            }
        }
    }

    /**
     * The number of header rows, or -1 when there are none or the list is null. It returns the
     * same value as getHeaderItemCount.
     */
    public final int getHeaderCount() {
        return headerItems != null && headerItems.size() > 0 ? headerItems.size() : -1;
    }

    /**
     * Closes only the popup created most recently, if it is showing. Any exception from dismissing
     * is swallowed.
     */
    public final void dismissPopup() {
        try {
            if (changePopup != null && changePopup.isShowing()) {
                changePopup.dismiss();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    public final boolean hasRetryItem() {
        // Looks for the retry row at any position, not only at the end.
        return items != null && items.size() > 0 && items.contains(retryItem);
    }

    public final int getHeaderItemCount() {
        // Same result as getHeaderCount: the header size, or -1 when the list is empty or null.
        return headerItems != null && headerItems.size() > 0 ? headerItems.size() : -1;
    }

}
