package unnamed;

import android.webkit.WebView;

/** What a page's web view tells its screen about loading. */
public interface WebViewCallback {
    void onPageStarted(String url);

    void onPageFinished();

    void onReceivedError(WebView view, int errorCode, String failingUrl);
}
