package com.selvivo.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.goldeness.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.BrowserDataManager;
import unnamed.BrowserDb;
import unnamed.BrowserSettings;
import unnamed.DefaultPrefs;
import unnamed.NewsUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /** Opens the page of a settings row as the settings screen starts it. */
    static <T extends Activity> T open(int row, Class<T> type) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, row, row);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void brightnessBarLightsTheWindowAndSavesWhenReleased() {
        AdjustNightModeBrightnessActivity activity = open(2, AdjustNightModeBrightnessActivity.class);
        SeekBar bar = activity.findViewById(R.id.seekbar);
        bar.setProgress(60);
        assertTrue(activity.getWindow().getAttributes().screenBrightness > 0.3f);
        activity.onStopTrackingTouch(bar);
        assertEquals(60, NewsUtils.getBrightnessPercent(activity), 1);
        // without a light sensor the automatic switch row stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.auto_brightness_layout).getVisibility());
    }

    @Test
    public void fontSizeStepsByFiveAndIsSavedForThePages() {
        FontSizeSettingActivity activity = open(0, FontSizeSettingActivity.class);
        SeekBar bar = activity.findViewById(R.id.font_setting_bar);
        assertEquals(20, bar.getProgress());
        bar.setProgress(22);
        assertEquals(25, bar.getProgress());
        activity.onStopTrackingTouch(bar);
        assertEquals(105, DefaultPrefs.getInt(activity, "sp_key_new_font_size_setting", 100));
        assertEquals(105 * 16 / 100, ((TextView) activity.findViewById(R.id.font_setting_display)).getTextSize(), 1);
    }

    @Test
    public void flashRowChosenIsSavedAndMarked() {
        FlashSettingsActivity activity = open(1, FlashSettingsActivity.class);
        ListView list = activity.findViewById(R.id.flash_option);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        BrowserSettings settings = BrowserSettings.getInstance(activity);
        assertEquals(2, settings.flashOption);
        assertEquals(2, DefaultPrefs.getInt(settings.context, "sp_key_flash_setting_option", 1));
        shadowOf(list).populateItems();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.select).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.select).getVisibility());
    }

    @Test
    public void clearDataClearsTheChosenKindsAndKeepsTheChoice() throws Exception {
        CookieManager.getInstance().setCookie("http://example.com", "a=b");
        BrowserDataClearActivity activity = open(3, BrowserDataClearActivity.class);
        ListView list = activity.findViewById(R.id.data_listview);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(2), 2, 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        activity.findViewById(R.id.delete_btn).performClick();
        // the data manager's worker thread clears; wait until it has run what was sent
        shadowOf(BrowserDataManager.getInstance().worker.getLooper()).idle();
        assertNull(CookieManager.getInstance().getCookie("http://example.com"));
        assertTrue(DefaultPrefs.getBoolean(activity, "sp_key_data_selected_cookies", false));
        assertFalse(DefaultPrefs.getBoolean(activity, "sp_key_data_selected_cache", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearDataShowsTheNumberOfVisitedPagesOnTheHistoryRow() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        BrowserDb.addHistory(resolver, "http://a.example/", "A");
        BrowserDb.addHistory(resolver, "http://b.example/", "B");
        BrowserDb.insertBookmark(resolver, "C", "http://c.example/", null);
        BrowserDataClearActivity activity = open(3, BrowserDataClearActivity.class);
        ListView list = activity.findViewById(R.id.data_listview);
        TextView history = null;
        for (int i = 0; i < 250 && (history == null || history.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(list).populateItems();
            history = list.getChildAt(1).findViewById(R.id.data_size);
        }
        assertEquals("2 items", history.getText().toString());
    }
}
