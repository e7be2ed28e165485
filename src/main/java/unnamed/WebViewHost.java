package unnamed;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Actions the UI sends back to the browser host: navigation, tabs, bookmarks, sharing and exiting.
 */
public interface WebViewHost {
    void onContentScrolled(float x, float y);

    void onLoadStarted();

    void setFullScreenMode(boolean fullScreen);

    void openLink(String url, boolean inBackground);

    void openNewTab(String url, boolean first, boolean second, boolean third);

    void navigateTo(String url);

    void onTabPositionChanged(int from, int to);

    void addToHomeScreen(String title, String url, Bitmap icon);

    void deleteSuggestion(BookmarkItem bookmarkItem);

    void saveBookmark(String title, String url, Bitmap icon);

    void onSuggestionsLoaded(List<BookmarkItem> first, List<BookmarkItem> second, boolean firstFlag, boolean secondFlag);

    void sharePage(String title, String url);

    void searchText(String query);

    void setIncognitoEnabled(boolean enabled);

    void reloadPage();

    void stopPage();

    void copyToClipboard(String text);

    void openInBackground(String url);

    boolean canGoBack();

    boolean canGoForward();

    void openMenu();

    TabManager getWebViewState();

    void downloadFile(String url);

    void navigateBack();

    /**
     * ExitPrompt's exit button calls this after clearBrowsingData.
     */
    void exitBrowser();

    void navigateForward();

    void openTabManager();

    void openBookmarks();

    void clearBrowsingData();

    void openHistory();

    void openDownloads();

    void goHome();

    void openSettings();

    void onNativeAdLoaded(NativeAd nativeAd);

    void onMenuItemSelected(int id);
}
