/*
 * Backs an expandable history list in which groups are header titles and children are HistoryEntry
 * rows, kept in parallel lists so that index i of groupTitles matches list i of childData. setData
 * replaces both lists. getChildView binds each row and wires its more button to a popup whose
 * actions work on the row recorded in selectedGroup and selectedChild. Deleting marks entries
 * selected, and deleteSelected removes them from storage and from the lists, drops emptied groups,
 * and tells emptyListener when none remain. The owning fragment sets selectionMode and nightMode
 * and calls notifyDataSetChanged so the rows are drawn again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.ArrayList;

public final class BrowserHistoryAdapter extends BaseExpandableListAdapter {
    /**
     * Popup for the most recently tapped more button. A new one is built on every tap, and the
     * fragment dismisses it when it pauses.
     */
    public ActionPopup popupMenu;
    public int viewMode = 2;
    Context context;
    BrowserCallbacks actionListener;
    private LayoutInflater inflater;
    /**
     * Header strings whose index i must line up with childData index i, because deletion removes
     * from both lists at the same index.
     */
    private ArrayList<String> groupTitles;
    /**
     * Per-group entry lists. setData copies only the outer list, so the inner lists stay shared
     * with the caller.
     */
    ArrayList<ArrayList<HistoryEntry>> childData;
    HistoryEmptyListener emptyListener;
    /**
     * When true, rows show a selection checkbox in place of the more button; the owning fragment
     * sets this flag.
     */
    boolean selectionMode;
    /**
     * Chooses the dark or light color set for rows, headers and the popup.
     */
    boolean nightMode = false;
    /**
     * Group and child position of the row whose more button was last tapped. The popup actions and
     * deleteCurrent read these fields instead of holding on to a row, because row views are
     * recycled.
     */
    int selectedGroup = 0;
    int selectedChild = 0;

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return getItem(groupPosition, childPosition);
    }

    @Override
    public final Object getGroup(int groupPosition) {
        // A missing list or an out-of-range position gives null rather than throwing.
        if (this.groupTitles == null || this.groupTitles.size() <= groupPosition) {
            return null;
        }
        return this.groupTitles.get(groupPosition);
    }

    public BrowserHistoryAdapter(Context ctx) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public final int getGroupCount() {
        return this.groupTitles == null ? 0 : this.groupTitles.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        if (this.childData == null) {
            return 0;
        }
        if (this.childData.size() <= groupPosition || this.childData.get(groupPosition) == null) {
            return 0;
        }
        return this.childData.get(groupPosition).size();
    }

    /**
     * Returns the entry at the given position, or null when the data is missing or either index is
     * past the end. The popup actions rely on this null to ignore positions that no longer exist.
     */
    public final HistoryEntry getItem(int groupPosition, int childPosition) {
        if (this.childData == null) {
            return null;
        }
        if (this.childData.size() <= groupPosition || this.childData.get(groupPosition) == null || this.childData.get(groupPosition).size() <= childPosition) {
            return null;
        }
        return this.childData.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions. Child ids repeat across groups and shift after deletions, which is
     * why hasStableIds returns false.
     */
    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        MoreButtonListener listener;
        // On first use of a row, the code inflates it, caches its views in a holder tag, and
        // creates one more-button listener that is reused whenever the row is recycled.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.history_item, parent, false);
            childViewHolder = new ChildViewHolder((byte) 0);
            childViewHolder.icon = convertView.findViewById(com.facebook.ads.R.id.icon);
            childViewHolder.title = convertView.findViewById(com.facebook.ads.R.id.title);
            childViewHolder.url = convertView.findViewById(R.id.url);
            // The listener reports the positions it was last bound to (set further down), so the
            // popup targets the row currently shown, not the one the view was first created for.
            listener = new MoreButtonListener(new MoreButtonListener.OnItemClickCallback() {
                @Override
                public final void onItemClick(View anchor, int childPosition, int groupPosition) {
                    BrowserHistoryAdapter.this.selectedChild = childPosition;
                    BrowserHistoryAdapter.this.selectedGroup = groupPosition;

                    // inner anonymous ItemMenuListener
                    final Context ctx = context;
                    // A fresh popup is created on every tap and themed by nightMode. Each action
                    // looks up the entry again through getItem, so a position that has since
                    // disappeared does nothing.
                    BrowserHistoryAdapter.this.popupMenu = new ActionPopup(ctx, BrowserHistoryAdapter.this.nightMode, 249, new ItemMenuListener() {
                        @Override
                        public final void onToggleStar() {
                            HistoryEntry historyEntry = getItem(BrowserHistoryAdapter.this.selectedGroup, BrowserHistoryAdapter.this.selectedChild);
                            if (historyEntry != null && BrowserHistoryAdapter.this.actionListener != null) {
                                // Flips the star flag in memory and passes the new value to the
                                // activity.
                                historyEntry.starred = !historyEntry.starred;
                                BrowserHistoryAdapter.this.actionListener.onToggleStar(historyEntry.url, historyEntry.starred);
                            }
                        }

                        @Override
                        public final void onAddShortcut() {
                            HistoryEntry historyEntry = getItem(BrowserHistoryAdapter.this.selectedGroup, BrowserHistoryAdapter.this.selectedChild);
                            if (historyEntry != null) {
                                ShortcutHelper.addShortcut(ctx, historyEntry.url, historyEntry.title);
                            }
                            FeatureStats.reportCounterStat(ctx, 11528, 1);
                        }

                        @Override
                        public final void onAddBookmark() {
                            HistoryEntry historyEntry = getItem(BrowserHistoryAdapter.this.selectedGroup, BrowserHistoryAdapter.this.selectedChild);
                            if (historyEntry != null) {
                                if (BrowserHistoryAdapter.this.actionListener != null) {
                                    BrowserHistoryAdapter.this.actionListener.onAddBookmark(historyEntry.url, historyEntry.title);
                                }
                                DensityUtils.showToast(ctx, ctx.getString(R.string.add_sucessfully), 0);
                            }
                            FeatureStats.reportCounterStat(ctx, 11540, 1);
                        }

                        @Override
                        public final void onSaveIcon() {
                            // Saves the entry as a bookmark with its decoded icon, or with no
                            // icon, and then removes it from history through deleteCurrent. If no
                            // entry exists at the position, deleteCurrent finds nothing to remove.
                            HistoryEntry historyEntry = getItem(BrowserHistoryAdapter.this.selectedGroup, BrowserHistoryAdapter.this.selectedChild);
                            if (historyEntry != null) {
                                if (historyEntry.icon != null) {
                                    BrowserDataManager.getInstance().addBookmark(historyEntry.url, historyEntry.title, BitmapFactory.decodeByteArray(historyEntry.icon, 0, historyEntry.icon.length), true);
                                } else {
                                    BrowserDataManager.getInstance().addBookmark(historyEntry.url, historyEntry.title, null, true);
                                }
                                FeatureStats.reportCounterStat(ctx, 11561, 1);
                            }
                            BrowserHistoryAdapter.this.deleteCurrent();
                        }

                        @Override
                        public final void onRemove() {
                            // Removes this row by marking it selected and running deleteSelected.
                            BrowserHistoryAdapter.this.deleteCurrent();
                            FeatureStats.reportCounterStat(ctx, 11527, 1);
                            EventTracker.logListAction("link", "remove", "url", "history");
                        }
                    });

                    // Copies the entry's star state into the popup before showing it, so the star
                    // item reflects the current flag.
                    HistoryEntry historyEntry = getItem(selectedGroup, selectedChild);
                    if (historyEntry != null) {
                        BrowserHistoryAdapter.this.popupMenu.starred = historyEntry.starred;
                    }
                    BrowserHistoryAdapter.this.popupMenu.show(anchor);
                }
            });
            childViewHolder.moreButton = convertView.findViewById(R.id.history_more);
            childViewHolder.moreButton.setOnClickListener(listener);
            // The listener is stored as a tag keyed by the more button's id, so a recycled row can
            // get it back along with the holder.
            convertView.setTag(childViewHolder.moreButton.getId(), listener);
            childViewHolder.checkBox = convertView.findViewById(R.id.select);
            childViewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
            listener = (MoreButtonListener) convertView.getTag(childViewHolder.moreButton.getId());
        }
        // Positions are bound again on every call, which keeps a recycled row's more button
        // pointing at the entry now shown.
        if (listener != null) {
            listener.groupPosition = groupPosition;
            listener.childPosition = childPosition;
        }
        Bitmap bitmap;
        HistoryEntry historyEntry = getItem(groupPosition, childPosition);
        if (historyEntry != null) {
            // Icon bytes are decoded on every bind. A null array, or data that does not decode,
            // falls back to the default icon with a solid background.
            if (historyEntry.icon != null) {
                bitmap = BitmapFactory.decodeByteArray(historyEntry.icon, 0, historyEntry.icon.length);
            } else {
                bitmap = null;
            }
            if (bitmap != null) {
                childViewHolder.icon.setImageBitmap(bitmap);
                childViewHolder.icon.setBackgroundColor(16777215);
            } else {
                childViewHolder.icon.setImageResource(R.drawable.history_default_icon);
                childViewHolder.icon.setBackgroundColor(-8553498);
            }
            childViewHolder.title.setText(historyEntry.title);
            // Rows without a URL hide the URL line with GONE, so it takes no space.
            if (TextUtils.isEmpty(historyEntry.url)) {
                childViewHolder.url.setVisibility(View.GONE);
            } else {
                childViewHolder.url.setVisibility(View.VISIBLE);
                childViewHolder.url.setText(historyEntry.url);
            }
            // In selection mode the more button becomes INVISIBLE, keeping its space, and the
            // checkbox appears. A checked box is tinted blue; an unchecked box gets a tint that
            // depends on nightMode.
            if (this.selectionMode) {
                childViewHolder.moreButton.setVisibility(View.INVISIBLE);
                childViewHolder.checkBox.setVisibility(View.VISIBLE);
                if (historyEntry.selected) {
                    childViewHolder.checkBox.setImageResource(R.drawable.checkbox_on);
                    childViewHolder.checkBox.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
                } else {
                    childViewHolder.checkBox.setImageResource(R.drawable.checkbox_uncheck_bg_dark);
                    if (this.nightMode) {
                        childViewHolder.checkBox.setColorFilter(-7233879, PorterDuff.Mode.MULTIPLY);
                    } else {
                        childViewHolder.checkBox.setColorFilter(-12303292, PorterDuff.Mode.MULTIPLY);
                    }
                }
            } else {
                childViewHolder.moreButton.setVisibility(View.VISIBLE);
                childViewHolder.checkBox.setVisibility(View.GONE);
            }
            if (this.nightMode) {
                childViewHolder.title.setTextColor(-7233879);
                childViewHolder.url.setTextColor(-2137940311);
                childViewHolder.divider.setBackgroundColor(452984831);
            } else {
                childViewHolder.title.setTextColor(-12303292);
                childViewHolder.url.setTextColor(-2143009724);
                childViewHolder.divider.setBackgroundColor(436207616);
            }
        }
        int visibility;
        // The divider is hidden under the last child of each group.
        if (isLastChild) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        childViewHolder.divider.setVisibility(visibility);
        ThemeUtils.applyNightMode(childViewHolder.moreButton, this.nightMode);
        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.history_date_group_item, parent, false);
            groupViewHolder = new GroupViewHolder((byte) 0);
            groupViewHolder.dateText = convertView.findViewById(R.id.date);
            groupViewHolder.dividerText = convertView.findViewById(R.id.divider);
            groupViewHolder.parentView = convertView.findViewById(R.id.parent_view);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // No null guard is needed here because the list only asks for positions below
        // getGroupCount, which is zero while groupTitles is null.
        String groupTitle = this.groupTitles.get(groupPosition);
        groupViewHolder.dateText.setText(groupTitle);
        // The separator above a header appears for every group except the first.
        if (groupPosition > 0) {
            groupViewHolder.dividerText.setVisibility(View.VISIBLE);
            if (this.nightMode) {
                groupViewHolder.dividerText.setBackgroundColor(452984831);
            } else {
                groupViewHolder.dividerText.setBackgroundColor(436207616);
            }
        } else {
            groupViewHolder.dividerText.setVisibility(View.GONE);
        }
        if (this.nightMode) {
            groupViewHolder.dateText.setTextColor(-2137940311);
        } else {
            groupViewHolder.dateText.setTextColor(-2143009724);
        }
        return convertView;
    }

    /**
     * Replaces the data with shallow copies of both lists. The old lists, including each old inner
     * entry list, are cleared first; because those inner lists are shared with whoever passed them
     * in, that caller's lists are emptied too. A null argument leaves the old list cleared, or
     * null if none existed, so setData(null, null) shows an empty list.
     */
    public final void setData(ArrayList<String> titles, ArrayList<ArrayList<HistoryEntry>> data) {
        if (this.groupTitles != null) {
            this.groupTitles.clear();
        }
        if (titles != null) {
            this.groupTitles = new ArrayList<>(titles);
        }
        if (this.childData != null && this.childData.size() > 0) {
            for (ArrayList<HistoryEntry> dataList : this.childData) {
                if (dataList != null) {
                    dataList.clear();
                }
            }
            this.childData.clear();
        }
        if (data != null) {
            this.childData = new ArrayList<>(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes every entry that is selected and has a non-null url, and deletes that url from
     * BrowserDataManager history. Groups run from last to first, and entries within a group do
     * too, so a removal never shifts an index still to be visited. A group that ends up empty, or
     * was already empty or null, is removed from childData, and its title at index i is removed as
     * well. Example: [A:{a1*}, B:{b1, b2*}] with * selected becomes [B:{b1}], and the titles lose
     * index 0.
     */
    public final void deleteSelected() {
        if (this.childData == null || this.childData.isEmpty()) {
            return;
        }

        for (int i = this.childData.size() - 1; i >= 0; i--) {
            ArrayList<HistoryEntry> historyEntries = this.childData.get(i);
            if (historyEntries != null && !historyEntries.isEmpty()) {
                for (int j = historyEntries.size() - 1; j >= 0; j--) {
                    HistoryEntry historyEntry = historyEntries.get(j);
                    if (historyEntry.selected) {
                        // Selected entries with a null url stay in both the list and storage.
                        if (historyEntry.url != null) {
                            BrowserDataManager.getInstance().deleteHistoryUrl(historyEntry.url);
                            historyEntries.remove(historyEntry);
                        }
                    }
                }
                if (historyEntries.isEmpty()) {
                    this.childData.remove(historyEntries);
                    if (this.groupTitles != null && this.groupTitles.size() > i) {
                        this.groupTitles.remove(i);
                    }
                }
            } else {
                this.childData.remove(historyEntries);
                if (this.groupTitles != null && this.groupTitles.size() > i) {
                    this.groupTitles.remove(i);
                }
            }
        }

        // emptyListener is told only after all removals, and only when no groups remain.
        if (this.childData != null && this.childData.isEmpty() && this.emptyListener != null) {
            this.emptyListener.onEmpty();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Marks the popup's target row selected and runs deleteSelected, so any other entries already
     * marked selected are removed in the same pass.
     */
    final void deleteCurrent() {
        HistoryEntry historyEntry = getItem(this.selectedGroup, this.selectedChild);
        if (historyEntry != null) {
            historyEntry.selected = true;
            deleteSelected();
        }
    }

    /**
     * Cached header views for a recycled group row.
     */
    static final class GroupViewHolder {
        LinearLayout parentView;
        TextView dateText;
        TextView dividerText;

        private GroupViewHolder() {
        }

        GroupViewHolder(byte b) {
            this();
        }
    }

    /**
     * Cached views for a recycled history row, stored as the row's plain tag.
     */
    static final class ChildViewHolder {
        ImageView icon;
        TextView title;
        TextView url;
        ImageView checkBox;
        View divider;
        ImageView moreButton;

        private ChildViewHolder() {
        }

        ChildViewHolder(byte b) {
            this();
        }
    }
}
