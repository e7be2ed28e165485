package com.selvivo.browser.homepage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.goldeness.browser.R;
import com.selvivo.browser.download_v2.DownloadsTest;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.main.SuperBrowserActivityTest;
import com.selvivo.browser.service.CoreService;
import com.selvivo.browser.widgets.HomeCircleMenuButton;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;

import unnamed.AssetPathUtil;
import unnamed.DownloadManager;
import unnamed.DownloadNameDialog;
import unnamed.UiController;

/** Issue 37: the option menu's close circle on its first opening, and the cover above the open menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w412dp-h915dp") // a phone's screen, where the top sites show above the open menu
public class OptionMenuCoverTest {

    @Test
    public void theCloseCircleIsDrawnOnTheFirstOpening() throws Exception {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        tap(activity, activity.findViewById(R.id.menu));
        Field radius = HomeCircleMenuButton.class.getDeclaredField("radius");
        radius.setAccessible(true);
        assertTrue((Float) radius.get(activity.findViewById(R.id.menu_circle_bg)) > 0);
    }

    @Test
    public void aTouchAboveTheOpenMenuClosesItAndLoadsNothing() throws Exception {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        HomeHotSiteView sites = HomePageTest.loadedSites(activity);
        tap(activity, activity.findViewById(R.id.menu));
        assertTrue(activity.findViewById(R.id.option_menu).isShown());
        tap(activity, sites.gridView.getChildAt(0));
        assertFalse(activity.findViewById(R.id.option_menu).isShown());
        assertNull(shadowOf(HomePageTest.webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void aFinishedDownloadShowsItsNoticeAfterTheMenuCloses() throws Exception {
        DownloadManager.instance = null; // the download engine of this test's application, which its core service runs
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(AssetPathUtil.getDefaultDownloadPath(), 1000, 1000, 1000);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", exchange -> {
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write(new byte[100]);
            exchange.close();
        });
        server.start();
        try {
            Robolectric.buildService(CoreService.class).create();
            SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
            tap(activity, activity.findViewById(R.id.menu));
            Thread.sleep(350); // the bar drops taps within 300 ms (wall clock) of the last
            tap(activity, activity.findViewById(R.id.menu_circle_icon));
            Field field = SuperBrowserActivity.class.getDeclaredField("mController");
            field.setAccessible(true);
            shadowOf(((UiController) field.get(activity)).tabManager.currentTab.ensureWebView()).getDownloadListener().onDownloadStart(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin", "test-agent", null, "application/octet-stream", 100);
            ((DownloadNameDialog) ShadowDialog.getLatestDialog()).rightButton.performClick();
            DownloadsTest.await(() -> DownloadsTest.shows(activity.getWindow().getDecorView(), "file.bin"));
        } finally {
            server.stop(0);
        }
    }

    private static void tap(SuperBrowserActivity activity, View view) {
        SuperBrowserActivityTest.touch(activity, view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
