package unnamed;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selvivo.browser.download_v2.DownloadController;

import org.solrirel.searchprotocol.lib.SEInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser's controller: owns the tabs, turns typed text and intents into page loads, saves and
 * restores the open tabs, and passes tab events to the browser window (browserView).
 */
public final class UiController implements WebViewHost, TabChromeCallbacks {
    static final String ACTION_WEB_SEARCH = "com.selvivo.browser.action.WEB_SEARCH";

    public final Activity activity;
    public final Context context;
    public final TabManager tabManager;
    public final BrowserStateSaver stateSaver;
    public BrowserView browserView;
    public DownloadController downloadController;
    public TabContentHolder tabContentHolder;
    public FileChooserRequest fileChooserRequest;
    public SettingsObserver settingsObserver;
    public PermissionPrompt locationHelper;
    public BroadcastReceiver localReceiver;
    public Handler handler = new Handler();
    public boolean nightMode;
    public boolean stateSavePending;
    public boolean stopped;
    /** The activity starts paused: its first onResume is the first resume of the window. */
    public boolean isPaused = true;
    public boolean destroyed;
    public boolean voiceIntent;
    public boolean quickMode;
    public boolean speedModeEnabled;
    public int fontSize = 100;
    public long lastCacheClearTime;

    /** freshStart: no saved instance state, so the saved tabs file is read ahead in the background. */
    public UiController(Activity activity, boolean freshStart, boolean nightMode) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.nightMode = nightMode;
        this.tabManager = new TabManager(this);
        this.stateSaver = new BrowserStateSaver(this);
        this.downloadController = new DownloadController(context);
        if (freshStart) {
            stateSaver.loading = true;
            stateSaver.handler.sendEmptyMessage(3);
        }
    }

    /** Opens the first tab: from the saved bundle when it holds tabs, else one tab with url. */
    public final void startUp(Bundle state, Intent intent, String url) {
        if (!restoreTabs(state)) {
            tabManager.selectTab(tabManager.createTab(false), false, null);
        }
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else if (isVoiceSearchIntent(intent)) {
            // The search widget's intent, handled as SuperBrowserActivity.onNewIntent does, but
            // once the window has started: onStart puts the address bar back to the tab's page.
            handler.post(() -> startVoiceSearchIntent(intent));
        }
    }

    /** A voice-search intent starts voice recognition when it was requested and is available, else shows the search input. */
    public final void startVoiceSearchIntent(Intent intent) {
        voiceIntent = true;
        if (intent == null || !intent.getBooleanExtra("hasClickVoiceBtn", false) || !AccountInfo.isVoiceSearchAvailable(activity)) {
            browserView.showSearchInput();
        } else {
            AccountInfo.startVoiceSearch(activity);
            EventTracker.logNamedEvent("voice_search");
        }
    }

    /** Called by BrowserStateSaver with the tabs read from the state file. */
    final void applySavedState(Bundle state, Intent intent, String url) {
        startUp(state, intent, url);
    }

    private boolean restoreTabs(Bundle state) {
        ArrayList<Bundle> tabs = state != null ? state.<Bundle>getParcelableArrayList("tabs") : null;
        if (tabs == null || tabs.isEmpty()) {
            return false;
        }
        for (Bundle saved : tabs) {
            tabManager.createTab(false).restoreState(saved);
        }
        int current = Math.max(0, Math.min(state.getInt("current"), tabs.size() - 1));
        tabManager.selectTab(tabManager.normalTabs.get(current), false, null);
        return true;
    }

    /** Writes the normal tabs to the state file on the worker thread. */
    public final void saveState() {
        ArrayList<Bundle> tabs = new ArrayList<>();
        for (TabState tab : tabManager.normalTabs) {
            tabs.add(tab.saveState());
        }
        Bundle state = new Bundle();
        state.putParcelableArrayList("tabs", tabs);
        state.putInt("current", Math.max(0, tabManager.normalTabs.indexOf(tabManager.currentTab)));
        Message.obtain(stateSaver.handler, 1, state).sendToTarget();
    }

    public final void onStopped() {
        stateSavePending = true;
    }

    /** The address a VIEW intent opens, or for a web search the search page of its words. */
    public final String getUrlFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String action = intent.getAction();
        if (Intent.ACTION_WEB_SEARCH.equals(action) || Intent.ACTION_SEARCH.equals(action)
                || "com.selvivo.browser.CLIPBOARD_SEARCH".equals(action)) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            return TextUtils.isEmpty(query) ? null : toUrl(query);
        }
        return UrlUtils.getUrl(intent);
    }

    public final void prepareIntent(Intent intent) {
        voiceIntent = false;
    }

    /** A web search intent without words is done with here: it opens the search input. */
    public final boolean consumeIntent(Intent intent, boolean fromCreate) {
        if (browserView == null || !Intent.ACTION_WEB_SEARCH.equals(intent.getAction()) || getUrlFromIntent(intent) != null) {
            return false;
        }
        openSearch();
        return true;
    }

    public static boolean isVoiceSearchIntent(Intent intent) {
        return intent != null && ACTION_WEB_SEARCH.equals(intent.getAction());
    }

    /**
     * An address as typed, or for search words the search page of the engine of the chosen search
     * channel, else of the engine chosen in the address bar. Null when there is no engine.
     */
    final String toUrl(String text) {
        String url = UrlUtils.parseUrl(text);
        if (url != null) {
            return url;
        }
        String engine = browserView != null ? browserView.getUrl() : null;
        if (TextUtils.isEmpty(engine)) {
            SearchEngineManager engines = SearchEngineManager.getInstance(context);
            List<SEInfo> list = engines.getSearchEngines();
            engine = list.isEmpty() ? null : list.get(engines.getSelectedIndex()).url;
        }
        return TextUtils.isEmpty(engine) ? null : engine + Uri.encode(text.trim());
    }

    /** Loads typed text, an address or search words, in the current tab. */
    @Override
    public final void loadUrl(String text) {
        String url = toUrl(text);
        TabState tab = tabManager.currentTab;
        if (url == null || tab == null) {
            return;
        }
        if (browserView != null) {
            browserView.onNavigationStarted();
        }
        tab.loadUrl(url);
        if (browserView != null) {
            browserView.onPageStarted(tab, url);
            browserView.onFocusAddressBar();
        }
        updateToolbarState();
    }

    @Override
    public final void openUrl(String url) {
        loadUrl(url);
    }

    /** From an intent: opens url in a new tab (or the current one while it shows the home page). */
    public final void loadUrl(String url, boolean incognito, boolean inBackground, boolean stopped) {
        TabState tab = tabManager.currentTab;
        if (tab != null && tab.isHomePage() && tab.incognito == incognito) {
            loadUrl(url);
        } else {
            openTab(url, incognito, inBackground, stopped);
        }
    }

    @Override
    public final void openTab(String url, boolean incognito, boolean inBackground, boolean stopped) {
        TabState tab = tabManager.createTab(incognito);
        if (inBackground) {
            tab.url = toUrl(url);
            return;
        }
        tabManager.selectTab(tab, false, tabManager.currentTab);
        loadUrl(url);
    }

    public final void submitQuery(String query) {
        loadUrl(query);
    }

    public final void submitInput(String input, boolean inNewTab) {
        if (inNewTab) {
            openTab(input, isIncognito(), false, stopped);
        } else {
            loadUrl(input);
        }
    }

    /** The shortcut bar follows the current tab: loading, back, forward, the tab count. */
    final void updateToolbarState() {
        TabState tab = tabManager.currentTab;
        if (tab != null && browserView != null) {
            browserView.updateToolbarState(tab, tab.isLoading, tab.canGoBack(), tab.canGoForward(), tabManager.getTabCount(), false);
        }
    }

    public final boolean isIncognito() {
        return tabManager.currentTab != null && tabManager.currentTab.incognito;
    }

    /** The back key: the window handles it first (overlays, page history, home page). */
    public final boolean handleBackKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BACK && browserView != null && browserView.onBackPressed();
    }

    /** Exit asked for (from 4: the menu): true when the exit prompt shows instead of exiting. */
    public final boolean handleBackPressed(int from) {
        if (!BrowserSettings.getInstance(context).confirmOnExit) {
            return false;
        }
        new ExitPrompt(activity, this).show();
        return true;
    }

    @Override
    public final void exitBrowser() {
        activity.finish();
    }

    /** Leaving through the exit prompt: the web data goes when the user chose that there. */
    @Override
    public final void clearBrowsingData() {
        if (BrowserSettings.getInstance(context).clearCacheOnExit) {
            BrowserDataManager.getInstance().clearWebData();
            BrowserDataManager.getInstance().clearSessionData();
        }
    }

    public final void hideMenu() {
        if (browserView != null) {
            browserView.hideMenu();
        }
    }

    public final void addBookmark(BookmarkItem item) {
        if (browserView != null) {
            browserView.onBookmarkAdded(item);
        }
    }

    public final void hideCustomView() {
        if (browserView != null) {
            browserView.onHideCustomView();
        }
    }

    public final void onHostUpdate() {
        TabState tab = tabManager.currentTab;
        if (tab != null) {
            tab.reload();
        }
    }

    @Override
    public final void openDownloads() {
        activity.startActivity(new Intent(context, com.selvivo.browser.download_v2.DownloadListActivity.class));
    }

    @Override
    public final TabManager getWebViewState() {
        return tabManager;
    }

    @Override
    public final boolean canGoBack() {
        return tabManager.currentTab != null && tabManager.currentTab.canGoBack();
    }

    @Override
    public final boolean canGoForward() {
        return tabManager.currentTab != null && tabManager.currentTab.canGoForward();
    }

    @Override
    public final void moveCursor(int cursor) {
        browserView.moveCursor(cursor);
    }

    @Override
    public final void searchHotWord(String query) {
        loadUrl(query);
    }

    @Override
    public final void openHotWordUrl(String url, String keyword) {
        loadUrl(TextUtils.isEmpty(url) ? keyword : url);
    }

    @Override
    public final void showMoreMenu() {
        browserView.showAddressBarMenu();
    }

    @Override
    public final void showNativeAd(NativeAd nativeAd) {
        browserView.setSuggestionData(nativeAd);
    }

    @Override
    public final void onAddressTextChanged(String text) {
        browserView.onAddressTextChanged(text);
    }

    @Override
    public final void onAddressBarFocused() {
        TabState tab = tabManager.currentTab;
        browserView.showUrlInAddressBar(tab != null ? tab.getUrl() : "");
    }

    @Override
    public final void onSearchBarCancel() {
        browserView.onFocusAddressBar();
    }

    @Override
    public final void setAdVisible(boolean visible) {
        browserView.setSearchAdVisible(visible);
    }

    /** The refresh button of the address bar: true reloads the page, false stops its loading. */
    @Override
    public final void setAutoRefresh(boolean reload) {
        TabState tab = tabManager.currentTab;
        if (tab != null) {
            if (reload) {
                tab.reload();
            } else {
                tab.stopLoading();
            }
        }
    }

    @Override
    public final void showSearchEngineMenu() {
        browserView.startSearchProtocol();
    }

    @Override
    public final void hideSuggestions() {
        browserView.onFocusAddressBar();
    }

    @Override
    public final void appendSuggestion(String text) {
        browserView.applyCompletion(text);
    }

    @Override
    public final void onHomeTouch() {
        browserView.hideMenu();
    }

    @Override
    public final void onSessionStart() {
        browserView.onHomePageShown();
    }

    @Override
    public final void onSearchShown() {
        browserView.hideMenu();
    }

    /** The home page search box: shows the address bar ready for input. */
    @Override
    public final void openSearch() {
        browserView.showSearchInput();
    }

    @Override
    public final void openFeature(String name) {
        if ("weather".equals(name)) {
            activity.startActivityForResult(new Intent().setClassName(context, "com.selvivo.browser.weather.WeatherSettingActivity"), 4104);
        }
    }

    @Override
    public final TabState getCurrentTab() {
        return tabManager.currentTab;
    }

    @Override
    public final void goBack() {
        browserView.onBackPressed();
    }

    @Override
    public final void goForward() {
        TabState tab = tabManager.currentTab;
        if (tab != null) {
            tab.goForward();
        }
    }

    @Override
    public final void stopLoading() {
        setAutoRefresh(false);
    }

    @Override
    public final void reload() {
        setAutoRefresh(true);
    }

    @Override
    public final void showTabSwitcher() {
        browserView.showTabManager();
    }

    /** The home button: the given tab, or the current one, goes back to the home page. */
    @Override
    public final void loadHomePage(BrowserTab tab) {
        BrowserTab target = tab != null ? tab : tabManager.currentTab;
        if (target != null) {
            target.showHomePage();
            browserView.refreshHomeView();
            updateToolbarState();
        }
    }

    @Override
    public final void addWebsite(BookmarkItem item) {
        addBookmark(item);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
                || "about".equals(scheme) || "data".equals(scheme) || "javascript".equals(scheme)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public final void onTabPageStarted(BrowserTab tab) {
        if (tab == tabManager.currentTab && browserView != null) {
            browserView.onPageStarted((TabState) tab, tab.url);
        }
        updateToolbarState();
    }

    @Override
    public final void onTabPageFinished(BrowserTab tab) {
        if (tab == tabManager.currentTab && browserView != null) {
            browserView.onPageFinished((TabState) tab);
        }
        updateToolbarState();
    }

    @Override
    public final void onProgressChanged(BrowserTab tab, int progress) {
        if (tab == tabManager.currentTab && browserView != null) {
            browserView.onPageProgressChanged((TabState) tab, progress);
        }
    }

    @Override
    public final void onReceivedTitle(BrowserTab tab, String title) {
        if (tab == tabManager.currentTab && browserView != null) {
            browserView.onPageTitleReceived(title, false);
        }
    }

    @Override
    public final void onShowCustomView(BrowserTab tab, View view, int orientation, WebChromeClient.CustomViewCallback callback) {
        browserView.onShowCustomView(view, orientation, callback);
    }

    @Override
    public final void onHideCustomView() {
        hideCustomView();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        return browserView.getVideoLoadingProgressView();
    }

    @Override
    public final boolean onLongPress(View view, WebView.HitTestResult hitTestResult) {
        return browserView.showLongPressMenu(view, hitTestResult);
    }

    @Override
    public final void onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        fileChooserRequest = new FileChooserRequest(callback);
        try {
            activity.startActivityForResult(params.createIntent(), 4103);
        } catch (Exception e) {
            fileChooserRequest.onResult(0, null);
        }
    }

    /** A page asks for the camera, microphone or the like: the user decides in a prompt. */
    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        locationHelper = new PermissionPrompt(activity, nightMode);
        locationHelper.request = request;
    }

    /** A download link in a page: the download controller asks for the name and folder. */
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        downloadController.onDownloadStart(activity, url, userAgent, contentDisposition, mimeType, contentLength, nightMode);
    }

    @Override
    public final void onVideoLinksDetected(List<ListItem> links, boolean download) {
        browserView.onVideoLinksFound(links, download);
    }
}
