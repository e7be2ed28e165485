/*
 * Shows bookmarks as a list whose rows can be toggled on and off. onCreateView inflates the views
 * and asks BrowserDataManager to load bookmarks. The loader callback posts the list to a Handler,
 * which builds a FlatBookmarkAdapter with showSaveIcons on and then switches between the list and
 * the empty text. A tap flips that entry's selected flag and reports the new state to callback,
 * and getSelectedItems later collects the flagged entries.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.privacy.ui.activity.PrivacyAddSitesActivity;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkPickFragment extends Fragment {
    public PrivacyAddSitesActivity.SelectionListener callback;
    private ListView listView;
    private FlatBookmarkAdapter adapter;
    private TextView emptyView;

    private Drawable emptyIcon, emptyIconDark;
    private ArrayList<BookmarkEntry> items;

    /**
     * The no-argument Handler uses the Looper of the thread that created the fragment, so adapter
     * and view changes happen on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // getActivity() is null once the fragment is detached; the list is then not
                    // rebound, but updateEmptyView still runs against whatever adapter already
                    // exists.
                    if (getActivity() != null) {
                        items = (ArrayList<BookmarkEntry>) msg.obj;
                        adapter = new FlatBookmarkAdapter(getActivity(), items);
                        adapter.showSaveIcons = true;
                        listView.setAdapter(adapter);
                    }
                    updateEmptyView();
                    break;
            }
        }
    };

    /**
     * The list shows only when an adapter exists and has at least one row; a null adapter (no load
     * delivered yet) or zero rows shows the empty text instead.
     */
    private void updateEmptyView() {
        if (adapter != null && adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout, container, false);
        listView = view.findViewById(R.id.listview);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setText(getString(R.string.bookmark_empty));

        // Selection is stored on the BookmarkEntry objects themselves, so getSelectedItems reads
        // the same flags the list displays.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    BookmarkEntry entry = (BookmarkEntry) adapter.getItem(position);
                    if (entry != null) {
                        entry.selected = !entry.selected;
                        adapter.notifyDataSetChanged();
                        if (callback != null) {
                            callback.onSelectionChanged(entry.selected);
                        }
                    }
                }
            }
        });
        // Results come back through dataListener, which posts them to the Handler instead of
        // touching views directly.
        BrowserDataManager.getInstance().loadBookmarks(dataListener);

        // Two tinted copies of the empty icon: the first is for day mode and the second for night
        // mode, and the nightMode setting below picks one.
        emptyIcon = getResources().getDrawable(R.drawable.empty_list_icon);
        emptyIcon.setColorFilter(0xff444444, PorterDuff.Mode.MULTIPLY);
        emptyIconDark = getResources().getDrawable(R.drawable.empty_list_icon);
        emptyIconDark.setColorFilter(0xff919ea9, PorterDuff.Mode.MULTIPLY);
        if (BrowserSettings.getInstance(getActivity()).nightMode) {
            listView.setSelector(R.drawable.selector_bg_white);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, emptyIconDark, null, null);
        } else {
            listView.setSelector(R.drawable.selector_bg);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, emptyIcon, null, null);
        }
        return view;
    }

    /**
     * Returns null until a load has filled items; otherwise a new list, possibly empty, of the
     * entries whose selected flag is set, in list order.
     */
    public final List<BookmarkEntry> getSelectedItems() {
        if (items != null) {
            List<BookmarkEntry> selectedItems = new ArrayList<>();
            if (items != null) {
                for (BookmarkEntry item : items) {
                    if (item.selected) {
                        selectedItems.add(item);
                    }
                }
            }
            return selectedItems;
        }
        return null;
    }

    /**
     * Sends the loaded list to the Handler as message 1, with the list in obj, so all view work
     * happens in handleMessage.
     */
    private BookmarkLoader.BookmarkListCallback dataListener = new BookmarkLoader.BookmarkListCallback() {
        @Override
        public final void onBookmarksLoaded(ArrayList<BookmarkNode> bookmarks) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1, bookmarks));
            }
        }
    };
}
