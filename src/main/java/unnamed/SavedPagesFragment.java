/*
 * Lists saved pages, letting the user open one or, while isLoaded is set, toggle pages for
 * deletion. Pages load asynchronously: onCreateView and loadData ask PageManager for pages, and
 * pagesListener posts the result as message 1 to uiHandler, which builds a fresh
 * SavedPagesAdapter. The inherited isPrepared flag carries night mode and isLoaded carries
 * selection mode, set through setEditMode and setUserVisible. lazyLoad deletes every selected
 * page. The host activity, cast to BrowserCallbacks, hears about data changes, selection counts
 * and URLs to open.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SavedPagesFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public SavedPagesAdapter adapter;
    public int pageType = 2;
    private Context context;
    private Drawable emptyDrawable;
    private TextView emptyView;
    private BrowserCallbacks host;
    private ListView listView;
    private List<SavedPage> pages;
    /**
     * Hands the list to uiHandler rather than touching views, so all view updates run on the
     * handler's thread.
     */
    private PagesLoadedListener pagesListener = new PagesLoadedListener() {
        @Override
        public final void onPagesLoaded(List<SavedPage> list) {
            SavedPagesFragment.this.uiHandler.sendMessage(SavedPagesFragment.this.uiHandler.obtainMessage(1, list));
        }
    };
    private Drawable selectedEmptyDrawable;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            if (message.what == 1) {
                SavedPagesFragment.this.pages = (List) message.obj;
                // A null list shows the empty view. Both branches return early when the views do
                // not exist yet, which also skips the host notification.
                if (SavedPagesFragment.this.pages == null) {
                    if (SavedPagesFragment.this.emptyView == null) {
                        return;
                    }
                    SavedPagesFragment.this.emptyView.setVisibility(View.VISIBLE);
                } else {
                    if (SavedPagesFragment.this.emptyView == null) {
                        return;
                    }
                    SavedPagesFragment.this.emptyView.setVisibility(View.GONE);
                    // Each load result gets a new adapter that shares this.pages, so later edits
                    // to that list appear after notifyDataSetChanged.
                    SavedPagesFragment.this.adapter = new SavedPagesAdapter(SavedPagesFragment.this.context, SavedPagesFragment.this.pages);
                    // Routes the menu's delete action to lazyLoad, which removes every selected
                    // page.
                    SavedPagesFragment.this.adapter.listener = new SavedPagesAdapter.PageActionListener() {
                        @Override
                        public final void onAction() {
                            SavedPagesFragment.this.lazyLoad();
                        }
                    };
                    // The new adapter starts with the current night-mode flag held in isPrepared.
                    SavedPagesFragment.this.adapter.setNightMode(SavedPagesFragment.this.isPrepared);
                    SavedPagesFragment.this.listView.setAdapter(SavedPagesFragment.this.adapter);
                }
                if (SavedPagesFragment.this.host != null) {
                    SavedPagesFragment.this.host.onDataChanged();
                }
            }
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropping pending message 1 stops a late load result from touching views after the
        // fragment is destroyed.
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(1);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.listview_layout, viewGroup, false);
        this.listView = inflate.findViewById(R.id.listview);
        this.listView.setOnItemClickListener(this);
        this.emptyView = inflate.findViewById(R.id.empty_view);
        this.emptyView.setText(getString(R.string.empty_page_list));
        // The host activity must implement BrowserCallbacks, or this cast throws
        // ClassCastException.
        this.host = (BrowserCallbacks) getActivity();
        // Two tinted copies of the empty-list icon are prepared here, one for each mode, for
        // setEditMode to swap in.
        this.emptyDrawable = this.context.getResources().getDrawable(R.drawable.empty_list_icon);
        this.emptyDrawable.setColorFilter(-12303292, PorterDuff.Mode.MULTIPLY);
        this.selectedEmptyDrawable = this.context.getResources().getDrawable(R.drawable.empty_list_icon);
        this.selectedEmptyDrawable.setColorFilter(-7233879, PorterDuff.Mode.MULTIPLY);
        // Replays the stored mode now that the views exist; setEditMode skips all view work while
        // emptyView is null.
        setEditMode(this.isPrepared);
        // Pages are requested only after the views exist, because the handler needs emptyView and
        // listView.
        PageManager.getInstance().requestPages(this.pagesListener);
        return inflate;
    }

    @Override
    public final void setEditMode(boolean nightMode) {
        // The flag is stored before the view check, so a call made before onCreateView still takes
        // effect when onCreateView replays it.
        this.isPrepared = nightMode;
        if (this.emptyView != null) {
            if (nightMode) {
                this.emptyView.setTextColor(-2137940311);
                this.emptyView.setCompoundDrawablesWithIntrinsicBounds(null, this.selectedEmptyDrawable, null, null);
                this.listView.setSelector(R.drawable.selector_bg_white);
            } else {
                this.emptyView.setTextColor(-2143009724);
                this.emptyView.setCompoundDrawablesWithIntrinsicBounds(null, this.emptyDrawable, null, null);
                this.listView.setSelector(R.drawable.selector_bg);
            }
            if (this.adapter != null) {
                this.adapter.setNightMode(nightMode);
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int selectedCount = 0;
        SavedPage item = this.adapter.getPage(position);
        if (this.isLoaded) {
            item.selected = !item.selected;
            this.adapter.notifyDataSetChanged();
            if (this.host != null) {
                // Tell the host whether every page is now selected
                checkAll:
                {
                    // The loop stops at the first unselected page while a host exists, reporting
                    // false. Reaching the end reports true. For example, pages [selected,
                    // unselected] report false, and [selected, selected] report true.
                    if (this.pages != null) {
                        Iterator<SavedPage> it = this.pages.iterator();
                        do {
                            if (!it.hasNext()) {
                                if (this.host != null) {
                                    this.host.onSelectAllChanged(true);
                                }
                                break checkAll;
                            }
                        } while (it.next().selected || this.host == null);
                        this.host.onSelectAllChanged(false);
                    }
                }
                // A second pass counts selected pages: 3 pages with 2 selected report 2.
                BrowserCallbacks callbacks = this.host;
                for (SavedPage savedPage : this.pages) {
                    if (savedPage.selected) {
                        selectedCount++;
                    }
                }
                callbacks.onSelectionCountChanged(selectedCount);
            }
        } else {
            if (this.host != null) {
                // The URL joins the prefix, the file name, a fixed marker and the page URL, so the
                // receiver can split out the file name.
                this.host.onOpenUrl("saved_page_" + item.fileName + "apus_file_name_end" + item.url);
            }
            FeatureStats.reportCounterStat(this.context, 11616, 1);
        }
    }

    @Override
    public final void setCheckable(boolean selected) {
        // Sets every page to the same selected state; does nothing without an adapter or with an
        // empty list.
        if (this.adapter != null) {
            SavedPagesAdapter savedPagesAdapter = this.adapter;
            if (savedPagesAdapter.pages != null && !savedPagesAdapter.pages.isEmpty()) {
                Iterator<SavedPage> it = savedPagesAdapter.pages.iterator();
                while (it.hasNext()) {
                    it.next().selected = selected;
                }
                savedPagesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void lazyLoad() {
        if (this.pages != null && !this.pages.isEmpty()) {
            // Selected pages are gathered first and removed afterwards, because removing inside a
            // for-each over the list would throw ConcurrentModificationException. Each one's file
            // is deleted through PageManager during the first pass.
            List<SavedPage> arrayList = new ArrayList<>();
            for (SavedPage savedPage : this.pages) {
                if (savedPage.selected) {
                    arrayList.add(savedPage);
                    PageManager.getInstance().deletePage(savedPage.fileName);
                }
            }
            for (SavedPage remove : arrayList) {
                this.pages.remove(remove);
            }
            if (this.adapter != null) {
                // The adapter shares this list, so notifying is enough to drop the deleted rows.
                this.adapter.notifyDataSetChanged();
            }
            arrayList.clear();
            // Shows the empty view once the last page is gone.
            if (this.pages.isEmpty() && this.emptyView != null) {
                this.emptyView.setVisibility(View.VISIBLE);
            }
        }
        // The stat is reported even when nothing was selected or loaded.
        FeatureStats.reportCounterStat(this.context, 11435, 1);
    }

    @Override
    public final void loadData() {
        // Clears the shared list and redraws, so old rows vanish while the new request is pending.
        if (this.pages != null) {
            this.pages.clear();
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
        PageManager.getInstance().requestPages(this.pagesListener);
    }

    @Override
    public final void setUserVisible(boolean selectMode) {
        // Keeps isLoaded and the adapter's selectMode in step, so clicks and row appearance agree.
        this.isLoaded = selectMode;
        if (this.adapter != null) {
            SavedPagesAdapter savedPagesAdapter = this.adapter;
            savedPagesAdapter.selectMode = selectMode;
            savedPagesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final int getLayoutId() {
        // Returns the number of loaded pages, or -1 before any list has arrived.
        return this.pages != null ? this.pages.size() : -1;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.adapter != null) {
            SavedPagesAdapter savedPagesAdapter = this.adapter;
            // Closes a menu left open when the fragment pauses.
            if (savedPagesAdapter.popup != null && savedPagesAdapter.popup.isShowing()) {
                savedPagesAdapter.popup.dismiss();
            }
        }
    }

    public interface PagesLoadedListener {
        void onPagesLoaded(List<SavedPage> list);
    }
}
