package unnamed;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;

/**
 * Operations the browser UI exposes to controllers: toolbar, tabs, panels, page state and modes.
 */
public interface BrowserView {
    void showMenu();

    void hideMenu();

    void showTabSwitcher();

    void hideTabSwitcher();

    View getWebView();

    void showHomePage();

    void hideHomePage();

    void onResume();

    void onPause();

    void onDestroy();

    void onConfigurationChanged();

    void setCurrentTab(BrowserTab tab);

    void showFindBar();

    void hideFindBar();

    void showBookmarks();

    void showHistory();

    void showDownloads();

    void showSettings();

    View getContentView();

    void refreshToolbar();

    boolean isHomePageShowing();

    void onTabLoadingChanged(BrowserTab tab, boolean loading);

    void reload();

    void onTabTitleChanged(BrowserTab tab, String title);

    void stopLoading();

    void goBack();

    void goForward();

    void setFullScreen(boolean fullScreen);

    void setIncognitoMode(boolean incognito);

    void setNightMode(boolean nightMode);

    void setToolbarVisible(boolean visible);

    void setAdBlockEnabled(boolean enabled);

    void setLoading(boolean loading);

    void setCanGoBack(boolean canGoBack);

    void setCanGoForward(boolean canGoForward);

    void setBookmarked(boolean bookmarked);

    void setNoImageMode(boolean noImage);

    void setFavicon(Bitmap icon, int color, boolean animate);

    void onBackPressed();

    /**
     * pageViewType chooses which page view to show; captureBitmap takes the same type to choose
     * what is captured.
     */
    void showPageView(BrowserContentController.PageViewType pageViewType);

    void onHomePressed();

    void closeCurrentTab();

    void onTouchUp(MotionEvent motionEvent);

    void onTouchDown(MotionEvent motionEvent);

    void setTitle(String title);

    void search(String query);

    void onVideoLinksFound(List<VideoLink> links, boolean show);

    void showToast(String message, int duration);

    void setTheme(int theme);

    void setTabCount(int count);

    void setProgress(int progress);

    void onScroll(float x, float y);

    List<BookmarkItem> getTabList();

    String getUrl();

    int getProgress();

    Bitmap captureBitmap(BrowserContentController.PageViewType pageViewType, boolean scaled);

    void removeBookmark(BookmarkItem bookmarkItem);

    void addBookmark(BookmarkItem bookmarkItem);

    void updateSuggestions(List<BookmarkItem> first, List<BookmarkItem> second, boolean firstFlag, boolean secondFlag);

    void updatePageInfo(String title, String url);

    void openInNewTab(String url);

    boolean isIncognito();

    void loadUrl(String url);

    boolean isLoading();

    boolean canGoBack();

    void setLoadTime(long time);

    void showShareDialog();

    void showAddBookmarkDialog();

    void onTabMoved(int from, int to);

    void onScrollChanged(int x, int y);

    void enterReaderMode();

    void exitReaderMode();

    void showDownloadBar();

    boolean onLongClick(View view, WebView.HitTestResult hitTestResult);

    void showExitDialog();

    void hideKeyboard();

    void closeAllTabs();

    void showCustomView(View view, int orientation, WebChromeClient.CustomViewCallback customViewCallback);

    void hideCustomView();

    void setToolbarMode(int mode, boolean animate);

    void onTabSwitched(int from, int to);

    void onPageStarted();

    boolean isFullScreen();

    void onPageFinished();

    void showNativeAd(NativeAd nativeAd);

    void setUrl(String url, boolean animate);

    void setStatusBarColor(int color);

    void onTabProgressChanged(BrowserTab tab, int progress);

    /**
     * The four booleans and the int are passed through unnamed; their meaning depends on the
     * implementation.
     */
    void updateTabState(BrowserTab tab, boolean first, boolean second, boolean third, int value, boolean fourth);

    void showDownloadInfo(String first, String second, int current, int total);

    void showKeyboard();

    void onLowMemory();
}
