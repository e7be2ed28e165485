/*
 * Shows browsing history in an ExpandableListView through BrowserHistoryAdapter and reports user
 * actions to the hosting activity as BrowserCallbacks. loadData asks BrowserDataManager for
 * history; loadCallback wraps the result in a HistoryData and posts it to uiHandler, which hands
 * it to the adapter, expands every group and updates the delete button. groupData and the
 * adapter's child lists share the same inner lists, so selection flags and removals made through
 * either one are seen by both. setUserVisible switches taps between opening URLs and toggling
 * selection, setEditMode switches the color theme, and the delete button clears all history after
 * a confirmation.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class HistoryCallbacks extends BaseFragment implements HistoryEmptyListener, View.OnClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    /**
     * Decides which usage counters are reported when an entry is opened or history is cleared (1
     * versus any other value). It is copied into the adapter when the view is created.
     */
    public int viewMode = 2;
    public BrowserHistoryAdapter adapter;
    Context context;
    /**
     * Visible only while history is non-empty and selection mode is off; tapping it opens the
     * clear-all confirmation.
     */
    TextView deleteButton;
    BrowserCallbacks actionListener;
    private ExpandableListView listView;
    /**
     * Latest loaded groups; its inner lists are the same objects the adapter displays.
     */
    private ArrayList<ArrayList<HistoryEntry>> groupData;
    private TextView emptyView;
    private Drawable emptyIconNormal;
    private Drawable emptyIconEditing;
    private View dividerView;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * fragment, so load results are applied on that thread. Message 1 carries a HistoryData.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                HistoryData historyData = (HistoryData) msg.obj;
                if (historyData != null) {
                    ArrayList<String> groupTitles = historyData.groupTitles;
                    HistoryCallbacks.this.groupData = historyData.groups;
                    if (HistoryCallbacks.this.adapter != null) {
                        HistoryCallbacks.this.adapter.setData(groupTitles, HistoryCallbacks.this.groupData);
                    }
                    if (HistoryCallbacks.this.listView != null) {
                        // Every group is expanded after each load, and onGroupClick then keeps
                        // them from collapsing.
                        int groupCount = HistoryCallbacks.this.listView.getExpandableListAdapter().getGroupCount();
                        for (int i = 0; i < groupCount; i++) {
                            HistoryCallbacks.this.listView.expandGroup(i);
                        }
                    }
                    if (HistoryCallbacks.this.deleteButton != null) {
                        // The delete button shows only when at least one group arrived.
                        if (groupTitles.size() > 0) {
                            HistoryCallbacks.this.deleteButton.setVisibility(View.VISIBLE);
                        } else {
                            HistoryCallbacks.this.deleteButton.setVisibility(View.GONE);
                        }
                    }
                    if (HistoryCallbacks.this.actionListener != null) {
                        HistoryCallbacks.this.actionListener.onDataChanged();
                    }
                }
                break;
            default:
                break;
            }
        }
    };
    /**
     * Receives results from BrowserDataManager.loadHistory and posts them to uiHandler instead of
     * touching views directly.
     */
    private HistoryCallback loadCallback = new HistoryCallback() {
        @Override
        public final void onDataLoaded(ArrayList<String> titles, ArrayList<ArrayList<HistoryEntry>> pages) {
            HistoryData callbackData = new HistoryData((byte) 0);
            callbackData.groupTitles = titles;
            callbackData.groups = pages;
            if (HistoryCallbacks.this.uiHandler != null) {
                uiHandler.sendMessage(uiHandler.obtainMessage(1, callbackData));
            }
        }
    };

    @Override
    public final void onEmpty() {
        if (this.deleteButton != null) {
            this.deleteButton.setVisibility(View.GONE);
        }
        if (this.actionListener != null) {
            this.actionListener.onHistoryEmpty();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.history_list_view, container, false);
        // The application context is the one given to the adapter and used for resources and stats
        // calls.
        this.context = getActivity().getApplicationContext();
        this.listView = root.findViewById(R.id.history_listview);

        // Removes the default expand/collapse arrow from group rows.
        this.listView.setGroupIndicator(null);
        this.emptyView = root.findViewById(R.id.empty_view);
        // The list shows emptyView whenever the adapter reports no groups.
        this.listView.setEmptyView(this.emptyView);
        this.adapter = new BrowserHistoryAdapter(this.context);
        this.adapter.viewMode = this.viewMode;
        this.adapter.emptyListener = this;
        // The hosting activity must implement BrowserCallbacks, or this cast throws
        // ClassCastException.
        this.actionListener = (BrowserCallbacks) getActivity();
        this.adapter.actionListener = this.actionListener;
        this.listView.setAdapter(this.adapter);
        this.deleteButton = root.findViewById(R.id.delete_btn);
        this.deleteButton.setOnClickListener(this);
        this.listView.setOnChildClickListener(this);
        this.listView.setOnGroupClickListener(this);
        this.dividerView = root.findViewById(R.id.divider);
        // Two instances of the empty-list icon with different tints; setEditMode picks one for
        // each theme.
        this.emptyIconNormal = this.context.getResources().getDrawable(R.drawable.empty_list_icon);
        this.emptyIconNormal.setColorFilter(-12303292, PorterDuff.Mode.MULTIPLY);
        this.emptyIconEditing = this.context.getResources().getDrawable(R.drawable.empty_list_icon);
        this.emptyIconEditing.setColorFilter(-7233879, PorterDuff.Mode.MULTIPLY);
        // Applies the current theme now that the views exist, then starts the first load.
        setEditMode(this.isPrepared);
        loadData();
        return root;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismisses an open row popup so it is not left showing while the fragment is paused.
        if (this.adapter != null) {
            BrowserHistoryAdapter historyAdapter2 = this.adapter;
            if (historyAdapter2.popupMenu != null && historyAdapter2.popupMenu.isShowing()) {
                historyAdapter2.popupMenu.dismiss();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // Drops a pending load result so it is not applied after the fragment is destroyed.
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(1);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (this.adapter == null) {
            return false;
        }
        HistoryEntry historyEntry = this.adapter.getItem(groupPosition, childPosition);
        if (historyEntry == null) {
            return false;
        }
        if (this.isLoaded) {
            historyEntry.selected = !historyEntry.selected;
            BrowserCallbacks browserCallbacks = this.actionListener;
            // Counts selected entries across every group of groupData. Because its inner lists are
            // shared with the adapter, entries already removed by deleteSelected are not counted.
            // Example: groups {x*, y} and {z*} give 2.
            int selectCount = 0;
            for (ArrayList<HistoryEntry> pages : this.groupData) {
                Iterator it = pages.iterator();
                int selectCount1 = selectCount;
                while (true) {
                    selectCount = selectCount1;
                    if (!it.hasNext()) {
                        break;
                    }
                    selectCount1 = ((HistoryEntry) it.next()).selected ? selectCount + 1 : selectCount;
                }
            }
            browserCallbacks.onSelectionCountChanged(selectCount);
            // Updates the tapped row's checkbox directly instead of rebinding the whole list.
            View selectIcon = v.findViewById(R.id.select);
            if (selectIcon instanceof ImageView) {
                if (historyEntry.selected) {
                    ((ImageView) selectIcon).setImageResource(R.drawable.checkbox_on);
                    ((ImageView) selectIcon).setColorFilter(this.context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
                } else {
                    ((ImageView) selectIcon).setImageResource(R.drawable.checkbox_uncheck_bg_dark);
                    ((ImageView) selectIcon).clearColorFilter();
                }
            }
            // After a selection, the code scans for any unselected entry: the first one found
            // reports false and returns at once, and reaching the end reports true. Deselecting
            // reports false, and so does an empty groupData.
            if (historyEntry.selected) {
                if (this.groupData != null && !this.groupData.isEmpty()) {
                    Iterator it2 = this.groupData.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            ArrayList<HistoryEntry> historyEntries = (ArrayList) it2.next();
                            if (historyEntries != null && !historyEntries.isEmpty()) {
                                Iterator it3 = historyEntries.iterator();
                                while (true) {
                                    if (!it3.hasNext()) {
                                        break;
                                    } else if (!((HistoryEntry) it3.next()).selected) {
                                        this.actionListener.onSelectAllChanged(false);
                                        return true;
                                    }
                                }
                            }
                        } else {
                            this.actionListener.onSelectAllChanged(true);
                            break;
                        }
                    }
                } else {
                    this.actionListener.onSelectAllChanged(false);
                }
            } else {
                this.actionListener.onSelectAllChanged(false);
            }
        } else {
            // Opens the URL, falling back to the title when the entry has no URL.
            String historyLink = null;
            if (historyEntry != null) {
                if (historyEntry.url != null) {
                    historyLink = historyEntry.url;
                } else {
                    historyLink = historyEntry.title;
                }
            }
            if (this.actionListener != null && historyLink != null) {
                this.actionListener.onOpenUrl(historyLink);
            }
            // The counters depend on viewMode. For values other than 1,
            // SuperBrowserActivity.sDefaultIndex from 1 to 3 adds one extra counter before the
            // common one.
            if (this.viewMode == 1) {
                FeatureStats.reportCounterStat(this.context, 11107, 1);
            } else {
                switch (SuperBrowserActivity.sDefaultIndex) {
                    case 1:
                        FeatureStats.reportCounterStat(this.context, 11773, 1);
                        break;
                    case 2:
                        FeatureStats.reportCounterStat(this.context, 11774, 1);
                        break;
                    case 3:
                        FeatureStats.reportCounterStat(this.context, 11775, 1);
                        break;
                    default:
                        break;
                }
                FeatureStats.reportCounterStat(this.context, 11109, 1);
            }
        }
        return true;
    }

    @Override
    public final void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
            case R.id.delete_btn:
                // Confirmation dialog themed by isPrepared; only the OK button clears history.
                final AlertDialogBuilder cDialog = new AlertDialogBuilder(getActivity(), this.isPrepared);
                cDialog.setTitle(R.string.search_history_title);
                cDialog.setMessage(R.string.delete_history_dialog_msg);
                cDialog.setRightButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Clears stored history, then empties the adapter directly rather than
                        // reloading, hides the delete button and tells the activity.
                        BrowserDataManager.getInstance().clearHistory();
                        if (HistoryCallbacks.this.adapter != null) {
                            HistoryCallbacks.this.adapter.setData(null, null);
                        }
                        if (HistoryCallbacks.this.deleteButton != null) {
                            HistoryCallbacks.this.deleteButton.setVisibility(View.GONE);
                        }
                        if (HistoryCallbacks.this.actionListener != null) {
                            HistoryCallbacks.this.actionListener.onHistoryEmpty();
                        }
                        if (HistoryCallbacks.this.viewMode == 1) {
                            FeatureStats.reportCounterStat(HistoryCallbacks.this.context, 11111, 1);
                        } else {
                            FeatureStats.reportCounterStat(HistoryCallbacks.this.context, 11112, 1);
                        }
                        DensityUtils.dismissDialog(cDialog);
                    }
                });
                cDialog.setLeftButton( R.string.cancel, new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        DensityUtils.dismissDialog(cDialog);
                    }
                });
                DensityUtils.showDialog(cDialog);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    @Override
    public final void setUserVisible(boolean isVisible) {
        this.isLoaded = isVisible;
        if (this.adapter != null) {
            BrowserHistoryAdapter historyAdapter2 = this.adapter;
            historyAdapter2.selectionMode = isVisible;
            historyAdapter2.notifyDataSetChanged();
            if (isVisible || this.adapter.getGroupCount() <= 0) {
                this.deleteButton.setVisibility(View.GONE);
            } else {
                this.deleteButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void setCheckable(boolean isCheckable) {
        if (this.adapter != null) {
            BrowserHistoryAdapter historyAdapter2 = this.adapter;
            if (historyAdapter2.childData != null && !historyAdapter2.childData.isEmpty()) {
                for (ArrayList<HistoryEntry> historyEntries : historyAdapter2.childData) {
                    if (historyEntries != null && !historyEntries.isEmpty()) {
                        Iterator it = historyEntries.iterator();
                        while (it.hasNext()) {
                            ((HistoryEntry) it.next()).selected = isCheckable;
                        }
                    }
                }
                historyAdapter2.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void lazyLoad() {
        if (this.adapter != null) {
            this.adapter.deleteSelected();
        }
        FeatureStats.reportCounterStat(this.context, 11087, 1);
    }

    @Override
    public final void setEditMode(boolean edit) {
        this.isPrepared = edit;
        if (this.deleteButton != null) {
            if (edit) {
                this.deleteButton.setBackgroundResource(R.drawable.selector_bg_white);
                this.dividerView.setBackgroundColor(452984831);
                this.emptyView.setTextColor(-2137940311);
                this.emptyView.setCompoundDrawablesWithIntrinsicBounds(null, this.emptyIconEditing, null, null);
                this.listView.setSelector(R.drawable.selector_bg_white);
            } else {
                this.deleteButton.setBackgroundResource(R.drawable.selector_bg);
                this.dividerView.setBackgroundColor(436207616);
                this.emptyView.setTextColor(-2143009724);
                this.emptyView.setCompoundDrawablesWithIntrinsicBounds(null, this.emptyIconNormal, null, null);
                this.listView.setSelector(R.drawable.selector_bg);
            }
            BrowserHistoryAdapter historyAdapter2 = this.adapter;
            historyAdapter2.nightMode = edit;
            historyAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public final void loadData() {
        if (this.groupData != null && this.groupData.size() > 0) {
            for (ArrayList<HistoryEntry> dataList : this.groupData) {
                if (dataList != null) {
                    dataList.clear();
                }
            }
            this.groupData.clear();
        }
        BrowserDataManager.getInstance().loadHistory(this.loadCallback);
    }

    @Override
    public final int getLayoutId() {
        if (this.adapter == null) {
            return 0;
        }
        int groupCount = this.adapter.getGroupCount();
        if (groupCount <= 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < groupCount; i++) {
            count += this.adapter.getChildrenCount(i);
        }
        return count;
    }

    /**
     * Message payload that carries one load result from loadCallback to uiHandler.
     */
    static final class HistoryData {
        ArrayList<String> groupTitles;
        ArrayList<ArrayList<HistoryEntry>> groups;

        private HistoryData() {
        }

        HistoryData(byte b) {
            this();
        }
    }

    /**
     * Receives the group titles and per-group entries produced by a history load.
     */
    public interface HistoryCallback {
        void onDataLoaded(ArrayList<String> titles, ArrayList<ArrayList<HistoryEntry>> groups);
    }
}
