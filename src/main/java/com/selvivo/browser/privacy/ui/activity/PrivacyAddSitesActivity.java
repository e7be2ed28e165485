package com.selvivo.browser.privacy.ui.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookmarkEntry;
import unnamed.BookmarkPickFragment;
import unnamed.BrowserDataManager;
import unnamed.PrivacyHistoryFragment;

/** Picks bookmarks and visited pages (one tab each) and adds them to the privacy space. */
public class PrivacyAddSitesActivity extends PrivacyBaseActivity implements View.OnClickListener {
    public interface SelectionListener {
        void onSelectionChanged(boolean selected);
    }

    BookmarkPickFragment bookmarks = new BookmarkPickFragment();
    PrivacyHistoryFragment history = new PrivacyHistoryFragment();
    TextView addButton;
    int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_history_activity);
        SelectionListener listener = isSelected -> addButton.setEnabled((selected += isSelected ? 1 : -1) > 0);
        bookmarks.callback = listener;
        history.callback = listener;
        ((TextView) findViewById(R.id.tab_first)).setText(R.string.menu_bookmark_label);
        ((TextView) findViewById(R.id.tab_second)).setText(R.string.tab_history);
        addButton = findViewById(R.id.right_text);
        addButton.setText(R.string.privacy_add_sites);
        addButton.setEnabled(false);
        for (int id : new int[]{R.id.back_icon, R.id.tab_first, R.id.tab_second, R.id.right_text}) {
            findViewById(id).setVisibility(View.VISIBLE);
            findViewById(id).setOnClickListener(this);
        }
        getFragmentManager().beginTransaction().add(R.id.content, bookmarks).add(R.id.content, history).hide(history).commitNow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_first || id == R.id.tab_second) {
            Fragment shown = id == R.id.tab_first ? bookmarks : history;
            getFragmentManager().beginTransaction().show(shown).hide(shown == bookmarks ? history : bookmarks).commitNow();
            return;
        }
        if (id == R.id.right_text) {
            List<BookmarkEntry> sites = new ArrayList<>();
            for (List<BookmarkEntry> list : new List[]{bookmarks.getSelectedItems(), history.getSelectedHistory()}) {
                if (list != null) {
                    sites.addAll(list);
                }
            }
            for (final BookmarkEntry site : sites) {
                BrowserDataManager.getInstance().addRecord(() -> site.url);
            }
            setResult(RESULT_OK);
        }
        finish();
    }
}
