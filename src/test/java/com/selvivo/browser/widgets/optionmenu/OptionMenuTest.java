package com.selvivo.browser.widgets.optionmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.goldeness.browser.R;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;
import com.selvivo.browser.download_v2.DownloadListActivity;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.settings.BrowserDataClearActivity;
import com.selvivo.browser.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.BrowserSettings;

@RunWith(RobolectricTestRunner.class)
public class OptionMenuTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String opened(SuperBrowserActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theMenuButtonOpensTheMenuAndEachItemDoesItsJob() {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle();
        BrowserSettings settings = BrowserSettings.getInstance(activity);
        activity.findViewById(R.id.menu_layout).performClick();
        idle();
        OptionMenuView menu = activity.findViewById(R.id.option_menu);
        assertTrue(menu.isShown());
        boolean noImage = settings.noImageMode;
        menu.findViewById(R.id.menu_no_img_mode).performClick();
        assertEquals(!noImage, settings.noImageMode);
        idle();
        assertFalse(menu.isShown());
        boolean night = settings.nightMode;
        menu.findViewById(R.id.menu_night_mode).performClick();
        assertEquals(!night, settings.nightMode);
        boolean fullscreen = settings.fullscreenMode;
        menu.findViewById(R.id.menu_fullscreen).performClick();
        assertEquals(!fullscreen, settings.fullscreenMode);
        settings.setStartDownload(true);
        menu.findViewById(R.id.menu_download).performClick();
        assertEquals(DownloadListActivity.class.getName(), opened(activity));
        assertFalse(settings.startDownload);
        menu.findViewById(R.id.menu_bookmark).performClick();
        assertEquals(BookMarkAndHistoryActivity.class.getName(), opened(activity));
        menu.findViewById(R.id.menu_clear_data).performClick();
        assertEquals(BrowserDataClearActivity.class.getName(), opened(activity));
        activity.findViewById(R.id.menu_setting_image).performClick();
        assertEquals(SettingsActivity.class.getName(), opened(activity));
    }
}
