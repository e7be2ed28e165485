package com.selvivo.browser.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.goldeness.browser.R;
import com.selvivo.browser.settings.SettingsActivityTest;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.ForceZoomScripts;

/** Issue 38: the address bar after forward from the home page, and force zoom's script on each new page. */
@RunWith(RobolectricTestRunner.class)
public class ForwardBarAndForceZoomTest {
    /** A finger tap at the view's place; the bar drops taps within 300 ms (wall clock) of the last. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(350);
        SuperBrowserActivityTest.touch(activity, activity.findViewById(id));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void forwardFromTheHomePageShowsThePageInTheAddressBar() throws Exception {
        SuperBrowserActivity activity = SuperBrowserActivityTest.start("http://example.com/one").get();
        // Robolectric's WebView keeps no back-forward list, so the page is entered there as the engine would.
        shadowOf(SuperBrowserActivityTest.controller(activity).tabManager.currentTab.webView).pushEntryToHistory("http://example.com/one");
        BrowserAddressBar bar = (BrowserAddressBar) activity.findViewById(R.id.address_bar);
        tap(activity, R.id.back);
        assertEquals("", bar.searchInput.getText().toString());
        tap(activity, R.id.forward);
        assertEquals("http://example.com/one", bar.searchInput.getText().toString());
    }

    @Test
    public void aPageLoadedInANewTabWithForceZoomOnGetsTheZoomScript() throws Exception {
        ActivityController<SuperBrowserActivity> started = SuperBrowserActivityTest.start(null);
        started.pause();
        SettingsActivityTest.tapSwitch("Force zoom");
        started.resume();
        // The window's first focus has the scripts read from the assets in the background.
        SuperBrowserActivity activity = started.windowFocusChanged(true).get();
        for (int i = 0; i < 100 && ForceZoomScripts.getInstance().zoomOnScript == null; i++) {
            Thread.sleep(20);
        }
        tap(activity, R.id.tabswitcher);
        tap(activity, R.id.tab_add);
        BrowserAddressBar bar = (BrowserAddressBar) activity.findViewById(R.id.address_bar);
        bar.searchInput.setText("example.com");
        bar.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = SuperBrowserActivityTest.controller(activity).tabManager.currentTab.webView;
        assertEquals("http://example.com", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView reports no page events, so the page finishes as the engine would report it.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://example.com/");
        assertEquals(ForceZoomScripts.getInstance().zoomOnScript, shadowOf(page).getLastLoadedUrl());
    }
}
