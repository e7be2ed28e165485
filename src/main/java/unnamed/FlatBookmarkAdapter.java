/*
 * Feeds a flat list of BookmarkEntry rows into a ListView, inflating each row once and caching its
 * child views in a SiteViewHolder stored as the row's tag. getView fills in the favicon, URL and
 * title, hides the divider on the final row, and colours the divider from the night-mode flag in
 * BrowserSettings. The public flags showSaveIcons and showDeleteIcons are read on every bind.
 * Callers change them and then refresh the list to show or hide each row's save and delete icons,
 * whose look follows the entry's selected flag.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.List;

public final class FlatBookmarkAdapter extends BaseAdapter {
    /**
     * Read only inside getView, so a change appears once the list redraws, for example after
     * notifyDataSetChanged.
     */
    public boolean showDeleteIcons;
    public boolean showSaveIcons;
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null: getCount then reports 0, but getItem and getView index it directly.
     */
    private List<BookmarkEntry> sites;

    @Override
    public final int getCount() {
        // A null list counts as empty, so the ListView draws no rows and makes no calls into the
        // list.
        return this.sites == null ? 0 : this.sites.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.sites.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position is the id, so ids move when entries are inserted or removed ahead of a row.
        return (long) i;
    }

    public FlatBookmarkAdapter(Context context, List<BookmarkEntry> list) {
        this.inflater = LayoutInflater.from(context);
        this.sites = list;
        this.context = context;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        SiteViewHolder siteViewHolder;
        // A null view means there is no recycled row, so the layout is inflated and its lookups
        // are cached once. Recycled rows reuse the holder, so every field set below must be set
        // again on each bind, or the row would keep the previous entry's state.
        if (view == null) {
            siteViewHolder = new SiteViewHolder();
            view = this.inflater.inflate(R.layout.privacy_sites_item, null);
            siteViewHolder.deleteIcon = view.findViewById(R.id.img_delete);
            siteViewHolder.favicon = view.findViewById(R.id.favicon);
            siteViewHolder.url = view.findViewById(R.id.url);
            siteViewHolder.title = view.findViewById(com.facebook.ads.R.id.title);
            siteViewHolder.saveIcon = view.findViewById(R.id.img_save);
            siteViewHolder.divider = view.findViewById(R.id.divider);
            view.setTag(siteViewHolder);
        } else {
            siteViewHolder = (SiteViewHolder) view.getTag();
        }
        BookmarkEntry bookmarkEntry = (BookmarkEntry) this.sites.get(i);
        if (bookmarkEntry != null) {
            // Stored icon bytes are decoded on every bind. Without an icon, a default drawable is
            // tinted purple, and the other branch clears that tint in case the recycled row last
            // showed the default.
            if (bookmarkEntry.icon != null) {
                siteViewHolder.favicon.setImageBitmap(BitmapFactory.decodeByteArray(bookmarkEntry.icon, 0, bookmarkEntry.icon.length));
                siteViewHolder.favicon.clearColorFilter();
            } else {
                siteViewHolder.favicon.setImageResource(R.drawable.intenet);
                siteViewHolder.favicon.setColorFilter(this.context.getResources().getColor(R.color.purple));
            }
            siteViewHolder.url.setText(bookmarkEntry.url);
            siteViewHolder.title.setText(bookmarkEntry.title);
            // Only the final position hides its divider: with 5 entries, position 4 hides it and
            // positions 0 to 3 show it.
            if (i == this.sites.size() - 1) {
                siteViewHolder.divider.setVisibility(View.GONE);
            } else {
                siteViewHolder.divider.setVisibility(View.VISIBLE);
            }
            // The setting is read on each bind, so rows drawn after night mode is toggled pick up
            // the other divider colour.
            if (BrowserSettings.getInstance(this.context).nightMode) {
                siteViewHolder.divider.setBackgroundColor(452984831);
            } else {
                siteViewHolder.divider.setBackgroundColor(436207616);
            }
            if (this.showSaveIcons) {
                siteViewHolder.saveIcon.setVisibility(View.VISIBLE);
                // The row position is stored on the icon as its tag and rewritten on every bind,
                // because a recycled view can move to a different position.
                siteViewHolder.saveIcon.setTag(Integer.valueOf(i));
                // SRC_IN replaces the icon's own colours with the tint while keeping its alpha:
                // the accent colour marks a selected entry, and the translucent grey marks the
                // rest.
                if (bookmarkEntry.selected) {
                    siteViewHolder.saveIcon.setColorFilter(this.context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                } else {
                    siteViewHolder.saveIcon.setColorFilter(Color.parseColor("#33444444"), PorterDuff.Mode.SRC_IN);
                }
            } else {
                siteViewHolder.saveIcon.setVisibility(View.GONE);
            }
            if (this.showDeleteIcons) {
                siteViewHolder.deleteIcon.setVisibility(View.VISIBLE);
                siteViewHolder.saveIcon.setTag(Integer.valueOf(i));
                // The selected flag picks between the two drawables. Both branches set one, so a
                // recycled row never shows a stale checkbox.
                if (bookmarkEntry.selected) {
                    siteViewHolder.deleteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.select_img));
                    ((BookmarkEntry) this.sites.get(i)).selected = true;
                } else {
                    siteViewHolder.deleteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.checkbox_uncheck_bg_dark));
                    ((BookmarkEntry) this.sites.get(i)).selected = false;
                }
            } else {
                siteViewHolder.deleteIcon.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Holds the six child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public static final class SiteViewHolder {
        public ImageView deleteIcon;
        public View divider;
        public ImageView favicon;
        public ImageView saveIcon;
        public TextView title;
        public TextView url;
    }
}
