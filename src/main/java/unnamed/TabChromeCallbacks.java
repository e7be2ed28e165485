package unnamed;

import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;

/**
 * WebView client and chrome events sent from a tab to its controller, and the navigation the
 * bottom bar asks of it.
 */
public interface TabChromeCallbacks {
    void onHideCustomView();

    void onTabPageStarted(BrowserTab browserTab);

    void onTabPageFinished(BrowserTab browserTab);

    boolean shouldOverrideUrlLoading(WebView webView, String url);

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

    BrowserTab getCurrentTab();

    View getVideoLoadingProgressView();

    void onProgressChanged(BrowserTab browserTab, int progress);

    void onShowCustomView(BrowserTab browserTab, View view, int orientation, WebChromeClient.CustomViewCallback customViewCallback);

    boolean onLongPress(View view, WebView.HitTestResult hitTestResult);

    void onVideoLinksDetected(List<ListItem> links, boolean show);

    void onReceivedTitle(BrowserTab browserTab, String title);

    void onShowFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void onPermissionRequest(PermissionRequest request);

    void goBack();

    void goForward();

    void stopLoading();

    void reload();

    void showTabSwitcher();

    void loadHomePage(BrowserTab browserTab);

    void addWebsite(BookmarkItem bookmarkItem);
}
