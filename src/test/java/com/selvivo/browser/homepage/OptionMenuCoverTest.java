package com.selvivo.browser.homepage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.goldeness.browser.R;
import com.selvivo.browser.main.ShortcutMenuBarTest;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.widgets.HomeCircleMenuButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The option menu's close circle on its first opening, and the cover above the open menu (the download notice after it closes: DownloadsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w412dp-h915dp") // a phone's screen, where the top sites show above the open menu
public class OptionMenuCoverTest {

    @Test
    public void theCloseCircleIsDrawnOnTheFirstOpening() throws Exception {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        ShortcutMenuBarTest.tap(activity, R.id.menu);
        Field radius = HomeCircleMenuButton.class.getDeclaredField("radius");
        radius.setAccessible(true);
        assertTrue((Float) radius.get(activity.findViewById(R.id.menu_circle_bg)) > 0);
    }

    @Test
    public void aTouchAboveTheOpenMenuClosesItAndLoadsNothing() throws Exception {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        HomeHotSiteView sites = HomePageTest.loadedSites(activity);
        ShortcutMenuBarTest.tap(activity, R.id.menu);
        assertTrue(activity.findViewById(R.id.option_menu).isShown());
        HomeTopSiteTapTest.tap(activity, sites.gridView.getChildAt(0));
        assertFalse(activity.findViewById(R.id.option_menu).isShown());
        assertNull(shadowOf(HomePageTest.webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
