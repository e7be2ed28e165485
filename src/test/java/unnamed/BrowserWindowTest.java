package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.SeekBar;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.settings.FontSizeSettingActivity;
import com.selvivo.browser.settings.SettingsActivityTest;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;
import org.solrirel.searchprotocol.lib.SEInfo;

import java.io.File;

/** The browser window's jobs, run from the main activity as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserWindowTest {
    private ActivityController<SuperBrowserActivity> controller;

    private Activity start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperBrowserActivity.class);
        if (url != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        }
        controller = Robolectric.buildActivity(SuperBrowserActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static BrowserAddressBar bar(Activity activity) {
        return (BrowserAddressBar) activity.findViewById(R.id.address_bar);
    }

    private static TabManager tabs(Activity activity) {
        return bar(activity).uiController.getWebViewState();
    }

    private static String loaded(TabState tab) {
        return shadowOf(tab.webView).getLastLoadedUrl();
    }

    @Test
    public void urlGivenAtStartLoadsInCurrentTabAndShowsInAddressBar() {
        Activity activity = start("http://example.com/page");
        TabState tab = tabs(activity).currentTab;
        assertEquals("http://example.com/page", loaded(tab));
        assertEquals("http://example.com/page", bar(activity).searchInput.getText().toString());
        assertSame(tab.webView, ((ViewGroup) activity.findViewById(R.id.main_content)).getChildAt(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.normal_page_view).getVisibility());
    }

    @Test
    public void typedAddressLoadsAndSearchWordsUseTheChosenEngine() {
        Activity activity = start(null);
        WebViewHost host = bar(activity).uiController;
        host.loadUrl("example.org");
        assertEquals("http://example.org", loaded(tabs(activity).currentTab));
        SearchEngineManager engines = SearchEngineManager.getInstance(activity);
        SEInfo chosen = engines.getSearchEngines().get(engines.getSelectedIndex());
        host.loadUrl("robolectric browser");
        assertEquals(chosen.url + "robolectric%20browser", loaded(tabs(activity).currentTab));
    }

    @Test
    public void backFromAPageReturnsToTheHomePage() {
        Activity activity = start("http://example.com/");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertTrue(tabs(activity).currentTab.isHomePage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homepage_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.normal_page_view).getVisibility());
    }

    @Test
    public void shortcutBarBackAndTabCountFollowTheTabs() {
        Activity activity = start("http://example.com/");
        TabState tab = tabs(activity).currentTab;
        assertTrue(ShadowView.clickOn(activity.findViewById(R.id.back)));
        idle();
        assertTrue(tab.isHomePage());
        ((TabChromeCallbacks) bar(activity).uiController).showTabSwitcher();
        idle();
        activity.findViewById(R.id.tab_add).performClick();
        idle();
        assertEquals("2", ((TextView) activity.findViewById(R.id.tab_count_view)).getText().toString());
    }

    @Test
    public void aTabOpenedAfterTheFontSizeWasSetTakesIt() {
        Activity activity = start(null);
        controller.pause();
        FontSizeSettingActivity fonts = Robolectric.buildActivity(FontSizeSettingActivity.class).setup().get();
        SeekBar seekBar = fonts.findViewById(R.id.font_setting_bar);
        seekBar.setProgress(45);
        fonts.onStopTrackingTouch(seekBar);
        controller.resume();
        ((TabChromeCallbacks) bar(activity).uiController).showTabSwitcher();
        idle();
        activity.findViewById(R.id.tab_add).performClick();
        idle();
        bar(activity).uiController.loadUrl("example.org");
        assertEquals(125, tabs(activity).currentTab.webView.getSettings().getTextZoom());
    }

    @Test
    public void tabScreenOpensSwitchesAndClosesTabs() {
        Activity activity = start("http://example.com/one");
        TabManager tabs = tabs(activity);
        TabState first = tabs.currentTab;
        ((TabChromeCallbacks) bar(activity).uiController).showTabSwitcher();
        idle();
        TabManageScreen screen = (TabManageScreen) activity.findViewById(R.id.tab_manage_screen_root);
        assertEquals(View.VISIBLE, screen.getVisibility());
        screen.findViewById(R.id.tab_add).performClick();
        idle();
        assertEquals(2, tabs.normalTabs.size());
        assertTrue(tabs.currentTab != first && tabs.currentTab.isHomePage());

        ((TabChromeCallbacks) bar(activity).uiController).showTabSwitcher();
        idle();
        screen.tabRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertSame(first, tabs.currentTab);
        assertEquals(View.GONE, screen.getVisibility());

        ((TabChromeCallbacks) bar(activity).uiController).showTabSwitcher();
        idle();
        screen.tabRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tab_close).performClick();
        idle();
        assertEquals(1, tabs.normalTabs.size());
        assertFalse(tabs.normalTabs.contains(first));
        assertNull(first.webView);
    }

    @Test
    public void aQuickSecondTapOnAClosedTabCardChangesNothing() {
        Activity activity = start("http://example.com/one");
        TabManager tabs = tabs(activity);
        ((TabChromeCallbacks) bar(activity).uiController).showTabSwitcher();
        idle();
        TabManageScreen screen = (TabManageScreen) activity.findViewById(R.id.tab_manage_screen_root);
        screen.findViewById(R.id.tab_add).performClick();
        idle();
        ((TabChromeCallbacks) bar(activity).uiController).showTabSwitcher();
        idle();
        View card = screen.tabRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        card.findViewById(R.id.tab_close).performClick();
        card.findViewById(R.id.tab_close).performClick();
        card.performClick();
        assertEquals(1, tabs.normalTabs.size());
        assertEquals(View.VISIBLE, screen.getVisibility());
    }

    @Test
    public void aPagePermissionIsAnsweredOnceWhateverTheBrowserDoesLater() {
        Activity activity = start("http://example.com/cam");
        WebChromeClient chrome = shadowOf(tabs(activity).currentTab.webView).getWebChromeClient();
        AnsweredOnce accepted = new AnsweredOnce();
        chrome.onPermissionRequest(accepted);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        controller.pause().resume();
        AnsweredOnce left = new AnsweredOnce();
        chrome.onPermissionRequest(left);
        controller.pause().resume().pause();
        assertEquals(1, accepted.answers);
        assertEquals(1, left.answers);
    }

    /** Throws on a second answer, as the WebView's own requests do. */
    private static final class AnsweredOnce extends PermissionRequest {
        int answers;

        @Override
        public Uri getOrigin() {
            return Uri.parse("http://example.com");
        }

        @Override
        public String[] getResources() {
            return new String[]{RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            deny();
        }

        @Override
        public void deny() {
            if (++answers > 1) {
                throw new IllegalStateException("Either grant() or deny() has been already called.");
            }
        }
    }

    @Test
    public void openTabsAreRestoredAfterARestart() throws Exception {
        SettingsActivityTest.tapSwitch("Restore tabs on start-up");
        Activity first = start("http://example.com/a");
        bar(first).uiController.openTab("http://example.com/b", false, false, false);
        File state = new File(first.getFilesDir(), "browser_state.parcel");
        controller.pause();
        for (int i = 0; i < 100 && !state.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(state.exists());
        controller.stop().destroy();

        Activity second = start(null);
        TabManager tabs = tabs(second);
        assertEquals(2, tabs.normalTabs.size());
        assertEquals("http://example.com/a", tabs.normalTabs.get(0).url);
        assertEquals("http://example.com/b", loaded(tabs.currentTab));
    }

    @Test
    public void tabRulesKeepATabOfEachKindShown() {
        Activity activity = start("http://example.com/x");
        UiController ui = (UiController) bar(activity).uiController;
        TabManager tabs = ui.tabManager;
        ui.openTab("http://example.com/private", true, false, false);
        assertTrue(tabs.currentTab.incognito);
        TabState incognito = tabs.currentTab;
        tabs.closeTab(incognito);
        assertEquals(1, tabs.incognitoTabs.size());
        assertTrue(tabs.currentTab != incognito && tabs.currentTab.incognito && tabs.currentTab.isHomePage());
        TabState shown = tabs.currentTab;
        tabs.closeTab(tabs.normalTabs.get(0));
        assertSame(shown, tabs.currentTab);
        assertTrue(tabs.normalTabs.isEmpty());
    }

    @Test
    public void intentsTurnIntoAddressesOrTheSearchInput() {
        Activity activity = start(null);
        UiController ui = (UiController) bar(activity).uiController;
        Intent search = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(android.app.SearchManager.QUERY, "example.net");
        assertEquals("http://example.net", ui.getUrlFromIntent(search));
        assertFalse(ui.consumeIntent(search, false));
        assertTrue(ui.consumeIntent(new Intent(Intent.ACTION_WEB_SEARCH), false));
        assertNull(ui.getUrlFromIntent(new Intent(Intent.ACTION_MAIN)));
        assertTrue(UiController.isVoiceSearchIntent(new Intent("com.selvivo.browser.action.WEB_SEARCH")));
    }

    @Test
    public void findInPageOpensFromTheAddressBarMenuOfAPage() {
        Activity activity = start("http://example.com/page");
        activity.findViewById(R.id.more_icon).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.find_in_page_btn).performClick();
        idle();
        View input = activity.findViewById(R.id.search_in_page_input);
        assertTrue(input != null && input.isShown());
    }

    @Test
    public void backOnTheHomePageLeavesTheBrowser() {
        Activity activity = start(null);
        assertTrue(tabs(activity).currentTab.isHomePage());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingOrBrokenStateFileStartsWithOneHomeTab() throws Exception {
        SettingsActivityTest.tapSwitch("Restore tabs on start-up");
        File state = new File(RuntimeEnvironment.getApplication().getFilesDir(), "browser_state.parcel");
        java.nio.file.Files.write(state.toPath(), new byte[]{1, 2, 3});
        Activity activity = start(null);
        assertEquals(1, tabs(activity).getTabCount());
        assertTrue(tabs(activity).currentTab.isHomePage());
    }
}
