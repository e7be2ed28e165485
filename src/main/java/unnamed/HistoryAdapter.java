/*
 * Backs an ExpandableListView of history. The groups are date labels, and the children are
 * per-group entry lists kept in two parallel public lists, where group i's entries sit at
 * children.get(i). getGroupView shows the date label and a divider above every group but the
 * first. getChildView fills the same site-row layout the flat bookmark list uses. getGroup,
 * getChildrenCount and getSite return null or 0 for missing lists or out-of-range positions
 * instead of throwing. Only the byte constructor is public: it turns save icons on and delete
 * icons off, and nothing in the class changes either flag afterwards.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.List;

public final class HistoryAdapter extends BaseExpandableListAdapter {
    /**
     * Index i here and in groups refer to the same date group. A shorter list, or a null inner
     * list, is treated as an empty group by the count and lookup methods.
     */
    public List<List<HistoryEntry>> children;
    public List<String> groups;
    private Context context;
    private LayoutInflater inflater;
    private boolean showDeleteIcons;
    private boolean showSaveIcons;

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return getSite(groupPosition, childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        // Returns null rather than throwing when the list is null or the position is at or past
        // its end.
        return (this.groups == null || this.groups.size() <= groupPosition) ? null : (String) this.groups.get(groupPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // A group's id is simply its position.
        return (long) groupPosition;
    }

    private HistoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The byte argument only selects this constructor; its value is never read.
     */
    public HistoryAdapter(Context context, byte b) {
        this(context);
        this.showDeleteIcons = false;
        this.showSaveIcons = true;
    }

    @Override
    public final int getGroupCount() {
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        int size;
        // Three guards give 0: a null outer list, a group index past its end, or a null inner
        // list. For example, with 2 child lists, groupPosition 3 yields 0.
        if (this.children == null || this.children.size() <= groupPosition || this.children.get(groupPosition) == null) {
            size = 0;
        } else {
            size = ((List) this.children.get(groupPosition)).size();
        }
        return size;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        if (view == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params, while
            // leaving the list to attach the row itself.
            view = this.inflater.inflate(R.layout.history_date_group_item, viewGroup, false);
            groupViewHolder = new GroupViewHolder((byte) 0);
            groupViewHolder.date = view.findViewById(R.id.date);
            groupViewHolder.divider = view.findViewById(R.id.divider);
            groupViewHolder.parentView = view.findViewById(R.id.parent_view);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        String dateLabel = (String) this.groups.get(groupPosition);
        groupViewHolder.date.setText(dateLabel);
        // The first group gets no divider and every later group gets one, so group 0 hides it and
        // group 1 shows it.
        if (groupPosition > 0) {
            groupViewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.divider.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        super.registerDataSetObserver(dataSetObserver);
    }

    public final BookmarkEntry getSite(int groupPosition, int childPosition) {
        // Adds a childPosition bound check to the same guards as getChildrenCount, returning null
        // instead of throwing for any missing level.
        return (this.children == null || this.children.size() <= groupPosition || this.children.get(groupPosition) == null || ((List) this.children.get(groupPosition)).size() <= childPosition) ? null : (BookmarkEntry) ((List) this.children.get(groupPosition)).get(childPosition);
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        SiteViewHolder siteViewHolder;
        // Recycled child rows reuse their cached holder, so every field below is reset on each
        // bind.
        if (view == null) {
            siteViewHolder = new SiteViewHolder((byte) 0);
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
        BookmarkEntry site = getSite(groupPosition, childPosition);
        // Icon bytes are decoded on each bind. The default icon gets a purple tint, which the
        // other branch clears in case this recycled row last showed the default.
        if (site.icon != null) {
            siteViewHolder.favicon.setImageBitmap(BitmapFactory.decodeByteArray(site.icon, 0, site.icon.length));
            siteViewHolder.favicon.clearColorFilter();
        } else {
            siteViewHolder.favicon.setImageResource(R.drawable.intenet);
            siteViewHolder.favicon.setColorFilter(this.context.getResources().getColor(R.color.purple));
        }
        siteViewHolder.url.setText(site.url);
        siteViewHolder.title.setText(site.title);
        // The last entry in a group (isLastChild) hides its divider.
        if (isLastChild) {
            siteViewHolder.divider.setVisibility(View.GONE);
        } else {
            siteViewHolder.divider.setVisibility(View.VISIBLE);
        }
        // One selected check drives both icons. Each branch sets both, so a recycled row never
        // keeps another entry's tint or checkbox.
        if (getSite(groupPosition, childPosition).selected) {
            siteViewHolder.saveIcon.setColorFilter(this.context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            siteViewHolder.deleteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.select_img));
            getSite(groupPosition, childPosition).selected = true;
        } else {
            siteViewHolder.saveIcon.setColorFilter(Color.parseColor("#80444444"), PorterDuff.Mode.SRC_IN);
            siteViewHolder.deleteIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.checkbox_uncheck_bg_dark));
            getSite(groupPosition, childPosition).selected = false;
        }
        // The night-mode flag is read from the shared settings on each bind, so rows redrawn after
        // a toggle use the other divider colour.
        if (BrowserSettings.getInstance(this.context).nightMode) {
            siteViewHolder.divider.setBackgroundColor(452984831);
        } else {
            siteViewHolder.divider.setBackgroundColor(436207616);
        }
        // Both flags are fixed by the constructor: rows from the public constructor always show
        // the save icon and hide the delete icon.
        if (this.showSaveIcons) {
            siteViewHolder.saveIcon.setVisibility(View.VISIBLE);
        } else {
            siteViewHolder.saveIcon.setVisibility(View.GONE);
        }
        if (this.showDeleteIcons) {
            siteViewHolder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            siteViewHolder.deleteIcon.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is reported as selectable, so the list delivers clicks for each of them.
        return true;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    /**
     * Caches the date group row's views, attached to the row as its tag.
     */
    static final class GroupViewHolder {
        public LinearLayout parentView;
        public TextView date;
        public View divider;

        private GroupViewHolder() {
        }

        GroupViewHolder(byte b) {
            this();
        }
    }

    /**
     * Caches the child row's views. The ids are the same ones the flat bookmark adapter looks up
     * in this layout.
     */
    static final class SiteViewHolder {
        public ImageView deleteIcon;
        public View divider;
        public ImageView favicon;
        public ImageView saveIcon;
        public TextView title;
        public TextView url;

        private SiteViewHolder() {
        }

        SiteViewHolder(byte b) {
            this();
        }
    }
}
