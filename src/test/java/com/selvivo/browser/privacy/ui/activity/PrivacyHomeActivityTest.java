package com.selvivo.browser.privacy.ui.activity;

import static com.selvivo.browser.bookmark.BookMarkAndHistoryActivityTest.await;
import static com.selvivo.browser.bookmark.BookMarkAndHistoryActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.goldeness.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.BrowserDataManager;
import unnamed.BrowserDatabase;
import unnamed.DeviceInfoProvider;
import unnamed.PrivacyPrefs;
import unnamed.WeatherCache;

@RunWith(RobolectricTestRunner.class)
public class PrivacyHomeActivityTest {
    final BrowserDataManager manager = BrowserDataManager.getInstance();

    static void answer(String text, int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(PrivacyHomeActivity home, int item) {
        home.findViewById(R.id.more_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Before
    public void clear() {
        BrowserDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("bookmarks", null, null);
        PrivacyPrefs.resetPrivacy();
    }

    @Test
    public void pickedBookmarksAndVisitsBecomeSitesThatOutliveHistoryAndOpenIncognito() throws Exception {
        manager.addBookmark("http://b.example/", "B", null, false);
        manager.worker.obtainMessage(1, new String[]{"http://v.example/", "V"}).sendToTarget();
        PrivacyHomeActivity home = Robolectric.buildActivity(PrivacyHomeActivity.class).setup().get();
        answer("1234", DialogInterface.BUTTON_POSITIVE);
        assertEquals(DeviceInfoProvider.encode("1234"), WeatherCache.getInstance(home).savedPattern);

        home.findViewById(R.id.right_text).performClick();
        Intent add = shadowOf(home).getNextStartedActivityForResult().intent;
        PrivacyAddSitesActivity picker = Robolectric.buildActivity(PrivacyAddSitesActivity.class, add).setup().get();
        ListView bookmarks = picker.findViewById(R.id.listview);
        await(() -> bookmarks.getChildCount() == 1);
        bookmarks.performItemClick(bookmarks.getChildAt(0), 0, 0);
        picker.findViewById(R.id.tab_second).performClick();
        ExpandableListView visits = picker.findViewById(R.id.history_listview);
        await(() -> visits.getChildCount() == 2);
        visits.performItemClick(visits.getChildAt(1), 1, 1);
        picker.findViewById(R.id.right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(home).receiveResult(add, Activity.RESULT_OK, null);
        ListView sites = home.findViewById(R.id.listview);
        await(() -> sites.getChildCount() == 2);
        manager.clearHistory();
        manager.deleteHistoryUrl("http://v.example/");
        await(() -> rows("date > 0") == 0);
        assertEquals(2, rows("privacy_site = 1"));

        sites.performItemClick(sites.getChildAt(0), 0, 0);
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("load_in_incognito", false));
        assertTrue(home.isFinishing());
    }

    @Test
    public void menuItemsActAndTheAnswerResetsAForgottenPassword() throws Exception {
        WeatherCache.getInstance(RuntimeEnvironment.getApplication()).setSavedPattern(DeviceInfoProvider.encode("1111"));
        manager.addRecord(() -> "http://p.example/");
        PrivacyHomeActivity home = Robolectric.buildActivity(PrivacyHomeActivity.class).setup().get();
        answer("1111", DialogInterface.BUTTON_POSITIVE);
        ListView sites = home.findViewById(R.id.listview);
        await(() -> sites.getChildCount() == 1);

        menu(home, R.id.set_security_question);
        answer("blue", DialogInterface.BUTTON_POSITIVE);
        assertEquals(DeviceInfoProvider.encode("blue"), PrivacyPrefs.getPrivacyAnswer());
        menu(home, R.id.delete);
        sites.performItemClick(sites.getChildAt(0), 0, 0);
        home.findViewById(R.id.delete).performClick();
        await(() -> rows("privacy_site = 1") == 0);
        menu(home, R.id.change_password);
        answer("2222", DialogInterface.BUTTON_POSITIVE);
        assertEquals(DeviceInfoProvider.encode("2222"), WeatherCache.getInstance(home).savedPattern);

        PrivacyHomeActivity wrong = Robolectric.buildActivity(PrivacyHomeActivity.class).setup().get();
        answer("1111", DialogInterface.BUTTON_POSITIVE);
        assertTrue(wrong.isFinishing());

        Robolectric.buildActivity(PrivacyHomeActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer("blue", DialogInterface.BUTTON_POSITIVE);
        answer("3333", DialogInterface.BUTTON_POSITIVE);
        assertEquals(DeviceInfoProvider.encode("3333"), WeatherCache.getInstance(home).savedPattern);
    }
}
