package com.selvivo.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.goldeness.browser.R;
import com.selvivo.browser.settings.SettingsActivityTest;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import java.util.concurrent.TimeUnit;

import unnamed.BrowserSettings;
import unnamed.ForceZoomScripts;
import unnamed.LockerReset;
import unnamed.UiController;

/** The shortcut bar's back and forward buttons, and force zoom in a tab opened later and its pages. */
@RunWith(RobolectricTestRunner.class)
public class TabNavigationTest {
    /** The bar drops a tap within 300 ms (wall clock) of the one before, so taps come apart. */
    private static void tap(SuperBrowserActivity activity, int id) throws Exception {
        Thread.sleep(350);
        assertTrue(ShadowView.clickOn(activity.findViewById(id)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Robolectric's WebView keeps no back-forward list, so each page is entered there as the engine would. */
    private static UiController open(SuperBrowserActivity activity, String... urls) throws Exception {
        UiController controller = SuperBrowserActivityTest.controller(activity);
        for (String url : urls) {
            controller.loadUrl(url);
            shadowOf(controller.tabManager.currentTab.webView).pushEntryToHistory(url);
        }
        return controller;
    }

    @Test
    public void forwardFromTheHomePageShowsThePageThatBackLeft() throws Exception {
        SuperBrowserActivity activity = SuperBrowserActivityTest.start(null).get();
        UiController controller = open(activity, "http://example.com/one");
        tap(activity, R.id.back);
        assertTrue(controller.tabManager.currentTab.isHomePage());
        tap(activity, R.id.forward);
        assertEquals("http://example.com/one", controller.tabManager.currentTab.getUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.normal_page_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.homepage_view).getVisibility());
        assertEquals("http://example.com/one", ((BrowserAddressBar) activity.findViewById(R.id.address_bar)).searchInput.getText().toString());
    }

    @Test
    public void twoPagesBackTwiceForwardShowsTheFirst() throws Exception {
        SuperBrowserActivity activity = SuperBrowserActivityTest.start(null).get();
        UiController controller = open(activity, "http://example.com/one", "http://example.com/two");
        tap(activity, R.id.back);
        tap(activity, R.id.back);
        tap(activity, R.id.forward);
        assertEquals("http://example.com/one", controller.tabManager.currentTab.getUrl());
    }

    @Test
    public void aTabOpenedAfterForceZoomWasSwitchedOnTakesIt() throws Exception {
        ActivityController<SuperBrowserActivity> started = SuperBrowserActivityTest.start(null);
        started.pause();
        SettingsActivityTest.tapSwitch("Force zoom");
        started.resume();
        // The window's first focus has the zoom scripts read from the assets in the background.
        started.windowFocusChanged(true);
        for (int i = 0; i < 100 && ForceZoomScripts.getInstance().zoomOnScript == null; i++) {
            Thread.sleep(20);
        }
        UiController controller = SuperBrowserActivityTest.controller(started.get());
        controller.showTabSwitcher();
        tap(started.get(), R.id.tab_add);
        controller.loadUrl("http://example.com/");
        WebView page = controller.tabManager.currentTab.webView;
        assertTrue(page.getSettings().getUseWideViewPort());
        // Robolectric's WebView reports no page events, so the page finishes as the engine would report it.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://example.com/");
        assertEquals(ForceZoomScripts.getInstance().zoomOnScript, shadowOf(page).getLastLoadedUrl());
    }

    @After
    public void dropTheSwitchedSettings() throws Exception {
        LockerReset.drop(BrowserSettings.class); // force zoom stays on in the process-wide settings otherwise
    }
}
