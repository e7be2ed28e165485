package com.selvivo.browser.privacy.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.ArrayList;

import unnamed.FlatBookmarkAdapter;
import unnamed.BookmarkEntry;
import unnamed.BookmarkLoader;
import unnamed.BrowserDataManager;
import unnamed.DeviceInfoProvider;
import unnamed.DialogManager;
import unnamed.PrivacyActivityStack;
import unnamed.PrivacyMenuPopup;
import unnamed.PrivacyPrefs;
import unnamed.WeatherCache;

/**
 * The privacy space: the sites marked private, opened in incognito tabs. It opens behind a
 * password (set on the first visit, kept as a digest); its menu changes the password, deletes
 * sites and sets the answer that resets a forgotten password.
 */
public class PrivacyHomeActivity extends PrivacyBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, BookmarkLoader.UrlListCallback {
    public interface MenuListener {
        void onChangePassword();

        void onDelete();

        void onSetSecurityQuestion();
    }

    interface Input {
        void onInput(String text);
    }

    final ArrayList<BookmarkEntry> sites = new ArrayList<>();
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    FlatBookmarkAdapter adapter;
    View editBar;
    boolean unlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_history_activity);
        ((TextView) findViewById(R.id.tab_first)).setText(R.string.menu_privacy_sites_label);
        ((TextView) findViewById(R.id.right_text)).setText(R.string.privacy_add_sites);
        findViewById(R.id.more_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.select_all).setVisibility(View.GONE);
        editBar = findViewById(R.id.edit_bar);
        for (int id : new int[]{R.id.back_icon, R.id.right_text, R.id.more_icon, R.id.delete}) {
            findViewById(id).setOnClickListener(this);
        }
        View list = getLayoutInflater().inflate(R.layout.listview_layout, (android.view.ViewGroup) findViewById(R.id.content));
        ListView listView = list.findViewById(R.id.listview);
        TextView emptyView = list.findViewById(R.id.empty_view);
        emptyView.setText(R.string.privacy_empty);
        listView.setEmptyView(emptyView);
        adapter = new FlatBookmarkAdapter(this, sites);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (TextUtils.isEmpty(WeatherCache.getInstance(this).savedPattern)) {
            setPassword();
        } else {
            prompt(R.string.privacy_enter_password, text -> {
                if (matches(WeatherCache.getInstance(this).savedPattern, text)) {
                    unlock();
                } else {
                    DialogManager.showToast(this, getString(R.string.wrong_password), 0);
                    finish();
                }
            });
        }
    }

    static boolean matches(String digest, String text) {
        return !TextUtils.isEmpty(text) && DeviceInfoProvider.encode(text).equals(digest);
    }

    void setPassword() {
        prompt(R.string.privacy_set_password, text -> {
            WeatherCache.getInstance(this).setSavedPattern(DeviceInfoProvider.encode(text));
            PrivacyPrefs.markPrivacyOpened();
            unlock();
        });
    }

    /** Asks for a text; an empty text or cancel closes the space while it is still locked. */
    void prompt(int title, final Input input) {
        final EditText edit = new EditText(this);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setView(edit).setCancelable(false)
                .setNegativeButton(R.string.cancel, (d, w) -> {
                    if (!unlocked) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.ok, (d, w) -> {
                    if (edit.length() > 0) {
                        input.onInput(edit.getText().toString());
                    } else if (!unlocked) {
                        finish();
                    }
                });
        if (!unlocked && title == R.string.privacy_enter_password && !TextUtils.isEmpty(PrivacyPrefs.getPrivacyAnswer())) {
            builder.setNeutralButton(R.string.forgot_password, (d, w) -> prompt(R.string.privacy_answer_hint, text -> {
                if (matches(PrivacyPrefs.getPrivacyAnswer(), text)) {
                    PrivacyPrefs.resetPrivacy();
                    setPassword();
                } else {
                    DialogManager.showToast(this, getString(R.string.wrong_password), 0);
                    finish();
                }
            }));
        }
        builder.show();
    }

    void unlock() {
        unlocked = true;
        load();
    }

    void load() {
        BrowserDataManager manager = BrowserDataManager.getInstance();
        manager.worker.sendMessage(manager.worker.obtainMessage(34, this));
    }

    @Override
    public void onUrlsLoaded(final ArrayList<BookmarkEntry> entries) {
        uiHandler.post(() -> {
            sites.clear();
            if (entries != null) {
                sites.addAll(entries);
            }
            adapter.notifyDataSetChanged();
        });
    }

    final MenuListener menuListener = new MenuListener() {
        @Override
        public void onChangePassword() {
            setPassword();
        }

        @Override
        public void onDelete() {
            setDeleting(true);
        }

        @Override
        public void onSetSecurityQuestion() {
            prompt(R.string.privacy_answer_hint, PrivacyPrefs::savePrivacyAnswer);
        }
    };

    void setDeleting(boolean deleting) {
        adapter.showDeleteIcons = deleting;
        editBar.setVisibility(deleting ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_icon) {
            finish();
        } else if (id == R.id.right_text) {
            startActivityForResult(new Intent(this, PrivacyAddSitesActivity.class), 1);
        } else if (id == R.id.more_icon) {
            PrivacyMenuPopup popup = new PrivacyMenuPopup(this);
            popup.listener = menuListener;
            popup.show(v);
        } else if (id == R.id.delete) {
            for (final BookmarkEntry site : new ArrayList<>(sites)) {
                if (site.selected) {
                    BrowserDataManager.getInstance().removeRecord(() -> site.url);
                    sites.remove(site);
                }
            }
            setDeleting(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookmarkEntry site = sites.get(position);
        if (adapter.showDeleteIcons) {
            site.selected = !site.selected;
            adapter.notifyDataSetChanged();
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site.url)).setPackage(getPackageName())
                .putExtra("load_in_incognito", true));
        PrivacyActivityStack.finishAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && unlocked) {
            load();
        }
    }
}
