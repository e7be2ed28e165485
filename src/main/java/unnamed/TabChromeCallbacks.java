package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;

/**
 * WebView client and chrome events sent from a tab to its controller, including JavaScript dialogs
 * and file choosers.
 */
public interface TabChromeCallbacks {
    void updateTabList();

    void onRequestFocus();

    void refreshTabs();

    void onPermissionRequestCanceled();

    void onHideCustomView();

    void onStopLoading();

    void onTabPageStarted(BrowserTab browserTab);

    void onReceivedError();

    void onTabPageFinished(BrowserTab browserTab);

    void onLoadResource(BrowserTab browserTab, String url);

    void onReceivedHttpAuthRequest(BrowserTab browserTab, WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm);

    void doUpdateVisitedHistory(BrowserTab browserTab, String url, String title, boolean isReload);

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

    void onSslError();

    boolean shouldOverrideUrlLoading(WebView webView, String url);

    void onCloseWindow(BrowserTab browserTab);

    BrowserTab getCurrentTab();

    BrowserTab getTab(WebView webView);

    void onExitFullScreen();

    View getVideoLoadingProgressView();

    void openUrlInNewTab(String url);

    void onProgressChanged(BrowserTab browserTab, int progress);

    void onShowCustomView(BrowserTab browserTab, View view, int orientation, WebChromeClient.CustomViewCallback customViewCallback);

    void onTabStateChanged(BrowserTab browserTab, boolean first, boolean second, boolean third, boolean fourth);

    void onReceivedIcon(BrowserTab browserTab, Bitmap icon);

    List<BookmarkItem> getTabList();

    boolean onLongPress(View view, WebView.HitTestResult hitTestResult);

    void onVideoLinksDetected(List<VideoLink> links, boolean show);

    void removeSuggestion(BookmarkItem bookmarkItem);

    void showMessage(String message, int duration);

    /**
     * The JavaScript dialog methods return true when they handle the dialog and will complete
     * jsResult themselves.
     */
    boolean onJsAlert(String url, String message, JsResult jsResult);

    boolean onJsConfirm(String url, String message, JsResult jsResult);

    boolean onJsBeforeUnload(String url, String message, JsResult jsResult);

    boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult jsPromptResult);

    /**
     * Two forms of the file chooser: onShowFileChooser takes a Uri array, openFileChooser a single
     * Uri.
     */
    void onShowFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType);

    void onReceivedTitle(BrowserTab browserTab, String title);
}
