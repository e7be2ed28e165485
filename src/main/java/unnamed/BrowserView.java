/*
 * The interface only declares the calls; the behaviour lives in its implementations. Tabs are
 * identified here by TabState, while TabChromeCallbacks reports the same page events with
 * BrowserTab, so a controller forwarding them has to map one to the other. Several methods share
 * names and parameter types with TabChromeCallbacks and WebViewHost, which lets values pass
 * straight through. Page thumbnails and stop events are keyed by the PageViewType nested in
 * BrowserContentController.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;

/**
 * The browser window as the activity, the controller, the tabs and the bars drive it: toolbar,
 * tabs, panels, page state and modes.
 */
public interface BrowserView {
    void onStart();

    void onFirstWindowFocus();

    void setToolbarEnabled(boolean enabled);

    void showToolbar();

    void setAdVisible(boolean visible);

    void setTopBarVisible(boolean visible);

    void setBottomBarVisible(boolean visible);

    void setBookmarkVisible(boolean visible);

    void refreshTabs();

    void clearSearch();

    void dismissPopups();

    boolean shouldSaveState();

    void showSearchInput();

    void onNavigationAction();

    void onBackAction();

    void prepareHomePage();

    void onHomeAction();

    void onSettingsClicked();

    void onSuggestionViewTouched();

    /**
     * ListItem and the trailing boolean match TabChromeCallbacks.onVideoLinksDetected, so a list
     * reported by a tab can be forwarded unchanged.
     */
    void onVideoLinksFound(List<ListItem> items, boolean download);

    /**
     * WebViewHost declares exitBrowser too; ExitConfirmListener calls that one, not this.
     */
    void exitBrowser();

    boolean hasResumed();

    void onPause();

    void onDestroy();

    boolean onBackPressed();

    void onAddressTextChanged(String text);

    void onNavigationStarted();

    /**
     * Progress arrives with a TabState, whereas TabChromeCallbacks.onProgressChanged carries a
     * BrowserTab for the same event.
     */
    void onPageProgressChanged(TabState tab, int progress);

    void applyCompletion(String text);

    void moveCursor(int cursor);

    void showUrlInAddressBar(String url);

    /**
     * Three booleans follow the TabState and a fourth comes after the int. Swapped flags still
     * compile, so callers must keep this exact order.
     */
    void updateToolbarState(TabState state, boolean showAddressSuggestion, boolean hasUrl, boolean loading, int progress, boolean leftHomepage);

    void onPageTitleReceived(String title, boolean done);

    void onFocusAddressBar();

    void onPageStarted(TabState tabState, String url);

    void onPageFinished(TabState tabState);

    void setCoverVisible(boolean show);

    boolean toggleMenu();

    void hideMenu();

    /** True while the home page shows in the current tab. */
    boolean isHomePageVisible();

    void hideManagerFragment();

    /**
     * Takes the same View and HitTestResult as TabChromeCallbacks.onLongPress and returns a
     * boolean as that does, so a tab's long press can be handed on directly.
     */
    boolean showLongPressMenu(View view, WebView.HitTestResult hitTestResult);

    void showTabManager();

    void refreshHomeView();

    String getUrl();

    int getSearchEngineIndex();

    void showNavigationEditMode(int position, int offsetY);

    void refreshHomeSites(List<BookmarkItem> changedSites, List<BookmarkItem> addedSites, boolean topSitesChanged, boolean navItemsChanged);

    void onTabChanged(TabState tab, boolean closing);

    void startSearchProtocol();

    void restoreBottomBar();

    void closeActivity();

    /**
     * PageViewType is nested in BrowserContentController, so this call and getPageThumbnail are
     * tied to that class's page types.
     */
    void onPageStopped(BrowserContentController.PageViewType type);

    /**
     * The incognito flag is passed alongside the page type, so the same type can yield different
     * bitmaps for normal and incognito pages.
     */
    Bitmap getPageThumbnail(BrowserContentController.PageViewType type, boolean incognito);

    void setAddressText(String text);

    void refreshAddressBar();

    void handleSwipeGesture(MotionEvent event);

    void updateAddressBar(boolean hideSuggestions);

    void onOrientationChanged(boolean open);

    void shareCurrentPage();

    void resetAddressBar();

    /**
     * Takes the same View, orientation and CustomViewCallback as
     * TabChromeCallbacks.onShowCustomView, without its BrowserTab. onHideCustomView and
     * isCustomViewShowing pair with it.
     */
    void onShowCustomView(View view, int orientation, WebChromeClient.CustomViewCallback callback);

    boolean isCustomViewShowing();

    void onHideCustomView();

    View getVideoLoadingProgressView();

    void onTabItemChanged(int position);

    void onLoadImagesChanged(boolean enabled);

    void onFullScreenChanged(boolean isFullScreen);

    boolean canGoBack();

    void onBookmarkAdded(BookmarkItem bookmark);

    void onBookmarkTitleFound(String url, String title);

    void onSpeedModeChanged(boolean isOn);

    void onInitStateChanged(boolean isInitialized);

    void scrollHomeToTop();

    void hideHomeOverlay();

    /**
     * The file type and download id are both ints and sit side by side, so swapping them compiles
     * without error.
     */
    void onDownloadComplete(String filePath, String fileName, int fileType, int downloadId);

    void onNightModeChanged(boolean isEnterNightMode);

    void showCleanCachePopup(long cacheSize);

    void notifyHostUpdate();

    void onHomePageShown();

    void onPageStop();

    void hideTabButtonIfIdle();

    void showSearchInPage();

    void hideSearchInPage();

    void resetSearchInPage();

    void showSearchMask();

    void hideSearchMask();

    void refreshMostVisit(BookmarkItem bookmarkItem);

    void animateToggleButton(float x, float y);

    View getContentView();

    void showDownloadBall();

    void showAddressBarMenu();

    List<BookmarkItem> getTabList();

    void onActivityResult(int requestCode, int resultCode);

    void animateThumbnailToTab(Bitmap bitmap, int index, boolean isIncognito);

    void animateShowPageIn(boolean isIncognito);

    /**
     * Takes the same NativeAd type that WebViewHost.showNativeAd receives.
     */
    void setSuggestionData(NativeAd nativeAd);

    void enableAddressBarInput();

    void disableAddressBarInput();

    void setSearchAdVisible(boolean adVisible);

    void onScrollStart(int delta, boolean pullState);

    void onScrollStop();

    void requestBottomAd(int scrollY);

    void onScrollChanged(int x, int y);

    void updateSecurityToast(String url, int result);

    void dismissSecurityToast();

    void toggleAddressBar();

    void setAddressBarType(int addressBarType);

    void handleSecurityTouch(MotionEvent event);

    void onResume();
}
