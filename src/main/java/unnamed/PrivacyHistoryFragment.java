/*
 * Shows browsing history as an expandable list grouped under titles, where each row can be toggled
 * for selection. onCreateView sets up the list with an empty HistoryAdapter and asks
 * BrowserDataManager for history. The callback stores titles and groups in fields and sends an
 * empty message 1. The Handler then copies them into the adapter, binds it and expands every
 * group, and getSelectedHistory walks the adapter's children for flagged entries.
 */
package unnamed;

import android.app.Fragment;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.privacy.ui.activity.PrivacyAddSitesActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PrivacyHistoryFragment extends Fragment {
    public PrivacyAddSitesActivity.SelectionListener callback;
    private ExpandableListView expandableListView;
    private HistoryAdapter adapter;
    private TextView emptyView;

    private Drawable emptyIcon, emptyIconDark;

    private ArrayList<ArrayList<HistoryEntry>> groups;
    private List<String> titles;
    /**
     * Reads titles and groups from the fields set by dataListener, not from the message, so
     * whatever data arrived last is what gets shown.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A null or empty group list shows the empty text. When groups is non-empty,
                    // titles must be non-null, because the expand loop below reads titles.size().
                    if (groups != null && groups.size() != 0) {
                        emptyView.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.VISIBLE);
                        HistoryAdapter historyAdapter = adapter;
                        List<String> titleList = titles;
                        ArrayList<ArrayList<HistoryEntry>> groupList = groups;
                        // Each inner list of the old children is emptied and the outer lists are
                        // cleared. The new data is then wrapped in new outer ArrayLists, which
                        // still share the inner group lists with the loader's data.
                        if (historyAdapter.groups != null) {
                            historyAdapter.groups.clear();
                        }
                        if (titleList != null) {
                            historyAdapter.groups = new ArrayList<>(titleList);
                        }
                        if (historyAdapter.children != null && historyAdapter.children.size() > 0) {
                            for (List<HistoryEntry> group : historyAdapter.children) {
                                if (group != null) {
                                    group.clear();
                                }
                            }
                            historyAdapter.children.clear();
                        }
                        if (groupList != null) {
                            historyAdapter.children = new ArrayList<>(groupList);
                        }
                        historyAdapter.notifyDataSetChanged();
                        expandableListView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
                        expandableListView.setAdapter(adapter);
                        // Every group is expanded without animation, so all history rows are
                        // visible at once; the group click listener keeps taps from collapsing
                        // them.
                        for (int i = 0; i < titles.size(); i++) {
                            expandableListView.expandGroup(i, false);
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        expandableListView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_history_layout, container, false);
        expandableListView = view.findViewById(R.id.history_listview);
        // The adapter exists from the start, so the click listener and getSelectedHistory always
        // have one, even before any data arrives.
        adapter = new HistoryAdapter(getActivity(), (byte) 0);
        emptyView = view.findViewById(R.id.empty_view);

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                if (adapter != null) {
                    // getSite returns the row as a BookmarkEntry, and its selected flag is the
                    // same one getSelectedHistory later reads.
                    BookmarkEntry entry = adapter.getSite(groupPosition, childPosition);
                    if (entry != null) {
                        entry.selected = !entry.selected;
                        adapter.notifyDataSetChanged();
                        if (callback != null) {
                            callback.onSelectionChanged(entry.selected);
                        }
                        // true marks the click as handled; false (no entry at that position) lets
                        // the list's default child-click handling run.
                        return true;
                    }
                }
                return false;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click stops taps from expanding or collapsing groups.
                return true;
            }
        });
        BrowserDataManager.getInstance().loadHistory(dataListener);

        emptyIcon = getResources().getDrawable(R.drawable.empty_list_icon);
        emptyIcon.setColorFilter(0xff444444, PorterDuff.Mode.MULTIPLY);
        emptyIconDark = getResources().getDrawable(R.drawable.empty_list_icon);
        emptyIconDark.setColorFilter(0xff919ea9, PorterDuff.Mode.MULTIPLY);
        if (BrowserSettings.getInstance(getActivity()).nightMode) {
            expandableListView.setSelector(R.drawable.selector_bg_white);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, emptyIconDark, null, null);
        } else {
            expandableListView.setSelector(R.drawable.selector_bg);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, emptyIcon, null, null);
        }
        return view;
    }

    /**
     * Returns null if the adapter has no children yet. Otherwise it returns a new list of the
     * selected entries, group by group, in order.
     */
    public final List<BookmarkEntry> getSelectedHistory() {
        if (adapter != null) {
            HistoryAdapter historyAdapter = adapter;
            List<BookmarkEntry> selectedItems = new ArrayList<>();
            if (historyAdapter.children != null) {
                Iterator<List<HistoryEntry>> iterator = historyAdapter.children.iterator();
                while (iterator.hasNext()) {
                    for (HistoryEntry record : iterator.next()) {
                        if (record.selected) {
                            selectedItems.add(record);
                        }
                    }
                }
                return selectedItems;
            }
        }
        return null;
    }

    /**
     * Both fields are set before the message is posted, so handleMessage sees them; a later load
     * overwrites them and posts again.
     */
    private HistoryCallbacks.HistoryCallback dataListener = new HistoryCallbacks.HistoryCallback() {
        @Override
        public final void onDataLoaded(ArrayList<String> titles, ArrayList<ArrayList<HistoryEntry>> groups) {
            PrivacyHistoryFragment.this.titles = titles;
            PrivacyHistoryFragment.this.groups = groups;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1));
            }
        }
    };
}
