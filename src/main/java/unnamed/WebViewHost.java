/*
 * Commands that views and dialogs send up to the browser: loading and opening URLs and tabs,
 * search and suggestions, menus, downloads, ads, exit and data clearing.
 */
package unnamed;

public interface WebViewHost {
    void loadUrl(String url);

    void openUrl(String url);

    /**
     * Three booleans follow the URL in a fixed order, and swapped flags still compile.
     */
    void openTab(String url, boolean incognito, boolean inBackground, boolean stopped);

    void searchHotWord(String query);

    void openHotWordUrl(String url, String keyword);

    boolean canGoBack();

    boolean canGoForward();

    void showMoreMenu();

    TabManager getWebViewState();

    void openDownloads();

    void exitBrowser();

    /**
     * ExitConfirmListener calls this before exitBrowser on the same host.
     */
    void clearBrowsingData();

    void showNativeAd(NativeAd nativeAd);

    void onAddressTextChanged(String text);

    void onAddressBarFocused();

    void onSearchBarCancel();

    void setAdVisible(boolean visible);

    void setAutoRefresh(boolean reload);

    void showSearchEngineMenu();

    void hideSuggestions();

    void appendSuggestion(String text);

    void moveCursor(int cursor);

    void onHomeTouch();

    void onSessionStart();

    void onSearchShown();

    void openSearch();

    void openFeature(String name);
}
