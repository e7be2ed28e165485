/*
 * Feeds the address-bar suggestion list. The two filters write bookmarkItems and historyItems plus
 * their show flags, then call refresh, which rebuilds visibleItems from them. getCount, getItemAt
 * and getView read only visibleItems. Each row view keeps a ViewHolder and its own
 * ItemClickListener in its tags, and a row click passes the item's url, or its title when url is
 * null, to listener.appendSuggestion.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff.Mode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class SuggestionAdapter extends BaseAdapter {

    /**
     * Receives clicked suggestions; while null, clicks do nothing and no stat is reported.
     */
    public WebViewHost listener;
    ArrayList<SuggestionItem> historyItems;
    ArrayList<SuggestionItem> bookmarkItems;

    private ArrayList<SuggestionItem> visibleItems;
    private LayoutInflater inflater;

    /**
     * Set true by the filters and never cleared here, so once a source has published, every later
     * refresh includes it.
     */
    boolean showBookmarks = false;
    boolean showHistory = false;
    public boolean nightMode = false;
    private Context context;

    public SuggestionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    public SuggestionItem getItemAt(int i) {
        // An index at or past the end gives null, which getView and the click listener treat as no
        // item.
        if (visibleItems != null && visibleItems.size() > i) {
            return visibleItems.get(i);
        }
        return null;
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ItemClickListener clickListener;
        ViewHolder viewHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.address_suggestion_item, viewgroup, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = view.findViewById(R.id.icon);
            viewHolder.title = view.findViewById(R.id.title);
            viewHolder.url = view.findViewById(R.id.url);
            viewHolder.container = view.findViewById(R.id.add_suggestion_layout);
            viewHolder.divider = view.findViewById(R.id.divider);
            viewHolder.appendButton = view.findViewById(R.id.append_btn);
            clickListener = new ItemClickListener();
            viewHolder.container.setOnClickListener(clickListener);
            view.setTag(viewHolder);
            // The listener is stored under the container's id as the tag key; the framework
            // requires keyed tags to use resource ids, and this one comes from R.id.
            view.setTag(viewHolder.container.getId(), clickListener);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            clickListener = (ItemClickListener) view.getTag(viewHolder.container.getId());
        }

        if (clickListener != null) {
            // Recycled views keep their listener, so its position is rebound on every bind;
            // otherwise a click would act on the row the view showed before.
            clickListener.position = i;
        }

        SuggestionItem suggestionitem = getItemAt(i);
        if (suggestionitem != null) {
            // 14 dp converted to pixels for the screen density; bookmark and history icons get
            // this padding, keyword icons get none.
            int padding = DialogManager.dpToPx(context, 14F);
            switch (suggestionitem.type) {
            case 1: // bookmark
                viewHolder.icon.setImageResource(R.drawable.option_menu_bookmark);
                viewHolder.icon.setPadding(padding, padding, padding, padding);
                break;

            case 2: // history
                viewHolder.icon.setImageResource(R.drawable.option_menu_history);
                viewHolder.icon.setPadding(padding, padding, padding, padding);
                break;

            case 3: // keyword
                viewHolder.icon.setImageResource(R.drawable.search_icon);
                viewHolder.icon.setPadding(0, 0, 0, 0);
                break;

            default:
                viewHolder.icon.setImageResource(R.drawable.search_icon);
                break;
            }
            viewHolder.title.setText(suggestionitem.title);
            if (!TextUtils.isEmpty(suggestionitem.url)) {
                viewHolder.url.setVisibility(View.VISIBLE);
                viewHolder.url.setText(suggestionitem.url);
            } else {
                viewHolder.url.setVisibility(View.GONE);
            }
            // The divider is hidden under the final row only; for example, with 4 items, row 3 has
            // none.
            if (i == getCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            // In both modes the URL text uses the title's RGB with alpha 0x80, so it draws
            // semi-transparent.
            if (nightMode) {
                viewHolder.icon.setColorFilter(0xFF919EA9, Mode.MULTIPLY);
                viewHolder.title.setTextColor(0xFF919EA9);
                viewHolder.url.setTextColor(0x80919EA9);
                viewHolder.container.setBackgroundResource(R.drawable.selector_bg_white);
                viewHolder.divider.setBackgroundColor(0x1AFFFFFF);
                viewHolder.appendButton.setColorFilter(0xFF787878, Mode.MULTIPLY);
            } else {
                viewHolder.icon.setColorFilter(0xFF444444, Mode.MULTIPLY);
                viewHolder.title.setTextColor(0xFF444444);
                viewHolder.url.setTextColor(0x80444444);
                viewHolder.container.setBackgroundResource(R.drawable.selector_bg);
                viewHolder.divider.setBackgroundColor(0x1A000000);
                viewHolder.appendButton.setColorFilter(0xFF787878, Mode.MULTIPLY);
            }
        }
        return view;
    }

    /**
     * One instance per row view, reused as the view is recycled; position is its only state and is
     * set by getView.
     */
    final class ItemClickListener implements View.OnClickListener {

        int position = 0;

        private ItemClickListener() {
        }

        public final void onClick(View view) {
            SuggestionItem suggestionitem = getItemAt(position);
            if (suggestionitem != null && listener != null) {
                String s = null;
                // A null url falls back to the title, which is how keyword rows append their text;
                // an empty-string url is still passed as it is.
                if (suggestionitem.url != null) {
                    s = suggestionitem.url;
                } else {
                    s = suggestionitem.title;
                }
                if (null != s) {
                    listener.appendSuggestion(s);
                }
                FeatureStats.reportCounterStat(context, 11036, 1);
            }
        }
    }

    /**
     * Rebuilds the shown list in place: history before bookmarks when both flags are on, otherwise
     * whichever one is on, and an empty list when neither is. notifyDataSetChanged then makes the
     * list view ask getCount and getView again.
     */
    final void refresh() {
        if (visibleItems == null) {
            visibleItems = new ArrayList<SuggestionItem>();
        } else {
            visibleItems.clear();
        }
        if (showBookmarks) {
            if (showHistory) {
                addHistoryItems();
                addBookmarkItems();
            } else {
                addBookmarkItems();
            }
        } else if (showHistory) {
            addHistoryItems();
        }
        notifyDataSetChanged();
    }

    /**
     * Adds references, not copies, so later changes to an item object show through.
     */
    private void addBookmarkItems() {
        if (bookmarkItems != null && !bookmarkItems.isEmpty()) {
            Iterator<SuggestionItem> iterator = bookmarkItems.iterator();
            while (iterator.hasNext()) {
                SuggestionItem item = iterator.next();
                visibleItems.add(item);
            }
        }
    }

    private void addHistoryItems() {
        if (historyItems != null && !historyItems.isEmpty()) {
            Iterator<SuggestionItem> iterator = historyItems.iterator();
            while (iterator.hasNext()) {
                SuggestionItem item = iterator.next();
                visibleItems.add(item);
            }
        }
    }

    static final class ViewHolder {
        FrameLayout container;
        ImageView icon;
        TextView title;
        TextView url;
        View divider;
        ImageView appendButton;

        private ViewHolder() {
        }
    }

}
