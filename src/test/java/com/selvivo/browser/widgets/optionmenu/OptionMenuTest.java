package com.selvivo.browser.widgets.optionmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import unnamed.BrowserSettings;
import unnamed.LockerReset;
import unnamed.MenuBarAdConfig;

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

    /** A fresh browser window, with the menu ad config given, and its menu opened by its button. */
    private static OptionMenuView openMenu(String adEnable) throws Exception {
        try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "menu_bar_ad.prop"))) {
            w.write("menu.bar.ad.enable=" + adEnable + "\n");
        }
        LockerReset.drop(MenuBarAdConfig.class);
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle();
        activity.findViewById(R.id.menu_layout).performClick();
        idle();
        return activity.findViewById(R.id.option_menu);
    }

    @Test
    public void theMenuItemsShowBesideTheAdAndASwitchedOffAdLeavesNoFrame() throws Exception {
        LockerReset.drop(BrowserSettings.class); // an earlier test's menu ad request time
        try {
            assertFalse(openMenu("0").findViewById(R.id.menu_ad_view).isShown());
            OptionMenuView menu = openMenu("1");
            assertEquals("Stand-in ad", ((TextView) menu.findViewById(R.id.ad_title)).getText().toString());
            assertTrue(menu.findViewById(R.id.menu_ad_view).isShown());
            assertTrue(menu.findViewById(R.id.menu_bookmark).getGlobalVisibleRect(new Rect()));
        } finally {
            LockerReset.drop(MenuBarAdConfig.class);
        }
    }
}
