package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.ArrayList;

/**
 * The bookmarks page of the bookmarks and history screen: lists the bookmarks through
 * BookmarkAdapter. As in the other pages, isPrepared is the night palette and isLoaded the select
 * mode; lazyLoad deletes the selected bookmarks and getLayoutId returns their count.
 */
public final class BookmarkListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        BookmarkLoader.BookmarkListCallback {
    BookmarkAdapter adapter;
    BrowserCallbacks host;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.listview_layout, container, false);
        ListView listView = root.findViewById(R.id.listview);
        TextView emptyView = root.findViewById(R.id.empty_view);
        emptyView.setText(R.string.bookmark_empty);
        listView.setEmptyView(emptyView);
        host = (BrowserCallbacks) getActivity();
        adapter = new BookmarkAdapter(getActivity());
        adapter.listener = host;
        adapter.nightMode = isPrepared;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadData();
        return root;
    }

    @Override
    public void onBookmarksLoaded(final ArrayList<BookmarkNode> bookmarks) {
        uiHandler.post(() -> {
            if (adapter != null) {
                adapter.items = bookmarks;
                adapter.notifyDataSetChanged();
                host.onDataChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookmarkNode node = adapter.getBookmarkAt(position);
        if (node == null) {
            return;
        }
        if (!isLoaded) {
            host.onOpenUrl(node.url);
            return;
        }
        node.selected = !node.selected;
        adapter.notifyDataSetChanged();
        int count = 0;
        for (BookmarkNode item : adapter.items) {
            count += item.selected ? 1 : 0;
        }
        host.onSelectionCountChanged(count);
        host.onSelectAllChanged(count == adapter.getCount());
    }

    /** The edit screen's result for the bookmark whose menu was opened last. */
    public void onEdited(String name, String url) {
        BookmarkNode node = adapter == null ? null : adapter.getBookmarkAt(adapter.selectedPosition);
        if (node != null) {
            BookmarkAdapter.addBookmark(node.id, url, name);
            node.title = name;
            node.url = url;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public void loadData() {
        BrowserDataManager.getInstance().loadBookmarks(this);
    }

    @Override
    public void lazyLoad() {
        if (adapter == null || adapter.items == null) {
            return;
        }
        for (BookmarkNode node : new ArrayList<>(adapter.items)) {
            if (node.selected) {
                BrowserDataManager.getInstance().removeBookmark(node.url);
                adapter.items.remove(node);
            }
        }
        adapter.notifyDataSetChanged();
        host.onDataChanged();
    }

    @Override
    public void setUserVisible(boolean visible) {
        isLoaded = visible;
        if (adapter != null) {
            adapter.selectMode = visible;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCheckable(boolean checkable) {
        if (adapter != null && adapter.items != null) {
            for (BookmarkNode node : adapter.items) {
                node.selected = checkable;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEditMode(boolean edit) {
        isPrepared = edit;
        if (adapter != null) {
            adapter.nightMode = edit;
            adapter.notifyDataSetChanged();
        }
    }
}
