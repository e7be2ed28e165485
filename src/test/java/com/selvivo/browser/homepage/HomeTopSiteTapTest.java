package com.selvivo.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.main.SuperBrowserActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The top-site tiles take finger taps after the browser comes back to the foreground. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen, where both rows of tiles show above the toolbar
public class HomeTopSiteTapTest {

    @Test
    public void aTileOpensItsSiteAfterARestart() throws Exception {
        HomeHotSiteView sites = restartedHome();
        SuperBrowserActivity activity = (SuperBrowserActivity) sites.getContext();
        tap(activity, sites.gridView.getChildAt(0));
        assertEquals(sites.siteList.items.get(0).url,
                shadowOf(HomePageTest.webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void theAddTileStartsTheAddScreenAfterARestart() throws Exception {
        HomeHotSiteView sites = restartedHome();
        SuperBrowserActivity activity = (SuperBrowserActivity) sites.getContext();
        tap(activity, sites.gridView.getChildAt(sites.siteList.items.size()));
        assertEquals(HomeTopSiteAddActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static HomeHotSiteView restartedHome() throws Exception {
        ActivityController<SuperBrowserActivity> controller = Robolectric.buildActivity(SuperBrowserActivity.class).setup();
        HomeHotSiteView sites = HomePageTest.loadedSites(controller.get());
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return sites;
    }

    static void tap(SuperBrowserActivity activity, View tile) {
        SuperBrowserActivityTest.touch(activity, tile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
