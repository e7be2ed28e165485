package com.selvivo.browser.bookmark;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import unnamed.BaseFragment;
import unnamed.BookmarkItem;
import unnamed.BookmarkListFragment;
import unnamed.BookmarkStore;
import unnamed.BrowserCallbacks;
import unnamed.BrowserDataManager;
import unnamed.BrowserSettings;
import unnamed.HistoryCallbacks;

/**
 * The bookmarks and history screen that the option menu opens: one page per tab, an edit mode in
 * which rows are selected and deleted, and links opened in the browser. RESULT_OK tells the
 * browser that bookmarks may have changed.
 */
public class BookMarkAndHistoryActivity extends ThemeBaseActivity implements BrowserCallbacks, View.OnClickListener {
    protected BaseFragment[] pages;
    protected int current;
    protected TextView[] tabs;
    protected TextView rightText;
    View editBar;
    TextView selectAll;
    boolean editing;
    boolean allSelected;

    protected BaseFragment[] createPages() {
        return new BaseFragment[]{new BookmarkListFragment(), new HistoryCallbacks()};
    }

    protected int[] pageTitles() {
        return new int[]{R.string.menu_bookmark_label, R.string.tab_history};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_history_activity);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_first), (TextView) findViewById(R.id.tab_second)};
        rightText = findViewById(R.id.right_text);
        editBar = findViewById(R.id.edit_bar);
        selectAll = findViewById(R.id.select_all);
        for (int id : new int[]{R.id.back_icon, R.id.tab_first, R.id.tab_second, R.id.right_text, R.id.select_all, R.id.delete}) {
            findViewById(id).setOnClickListener(this);
        }
        pages = createPages();
        int[] titles = pageTitles();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            tabs[i].setText(titles[i]);
            tabs[i].setVisibility(View.VISIBLE);
            pages[i].setEditMode(BrowserSettings.getInstance(this).nightMode);
            transaction.add(R.id.content, pages[i]);
        }
        transaction.commitNow();
        showPage(0);
    }

    protected void showPage(int index) {
        setEditing(false);
        current = index;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            tabs[i].setTextColor(i == index ? 0xFF1E88E5 : 0xFF757575);
            Fragment page = pages[i];
            if (i == index) {
                transaction.show(page);
            } else {
                transaction.hide(page);
            }
        }
        transaction.commitNow();
        onDataChanged();
    }

    void setEditing(boolean edit) {
        editing = edit;
        allSelected = false;
        if (pages != null) {
            pages[current].setCheckable(false);
            pages[current].setUserVisible(edit);
        }
        editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        selectAll.setText(R.string.select_all);
        onSelectionCountChanged(0);
        rightText.setText(edit ? R.string.done : R.string.action_edit);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_icon) {
            finish();
        } else if (id == R.id.tab_first || id == R.id.tab_second) {
            showPage(id == R.id.tab_first ? 0 : 1);
        } else if (id == R.id.right_text) {
            setEditing(!editing);
        } else if (id == R.id.select_all) {
            boolean all = !allSelected;
            pages[current].setCheckable(all);
            onSelectAllChanged(all);
            onSelectionCountChanged(all ? pages[current].getLayoutId() : 0);
        } else if (id == R.id.delete) {
            pages[current].lazyLoad();
            setEditing(false);
            onDataChanged();
        }
    }

    @Override
    public void onBackPressed() {
        if (editing) {
            setEditing(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4098 && resultCode == RESULT_OK && pages[0] instanceof BookmarkListFragment) {
            ((BookmarkListFragment) pages[0]).onEdited(data.getStringExtra("com.selvivo.browser.EDIT.name"),
                    data.getStringExtra("com.selvivo.browser.EDIT.url"));
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onAddBookmark(String url, String title) {
        BookmarkItem item = new BookmarkItem();
        item.url = url;
        item.title = title;
        BookmarkStore.getInstance(this).add(item);
    }

    @Override
    public void onDataChanged() {
        setResult(RESULT_OK);
        rightText.setVisibility(editing || pages[current].getLayoutId() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEditModeChanged() {
        setEditing(false);
    }

    @Override
    public void onHistoryEmpty() {
        setEditing(false);
        onDataChanged();
    }

    @Override
    public void onOpenUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(getPackageName()));
        finish();
    }

    @Override
    public void onSelectAllChanged(boolean allSelected) {
        this.allSelected = allSelected;
        selectAll.setText(allSelected ? R.string.deselect_all : R.string.select_all);
    }

    @Override
    public void onSelectionCountChanged(int count) {
        findViewById(R.id.delete).setEnabled(count > 0);
    }

    @Override
    public void onToggleStar(String url, boolean starred) {
        BrowserDataManager.getInstance().updateBookmark(url, starred);
        pages[0].loadData();
    }
}
