package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvivo.browser.webview.SuperBrowserWebView;

import java.util.List;

/**
 * One browser tab: its WebView and page state. Page events go to the controller through
 * TabChromeCallbacks. A tab without a URL shows the home page.
 */
public class BrowserTab {
    public static final String HOME_URL = "file:///android_asset/blank.html";

    public final Context context;
    final TabChromeCallbacks controller;
    public SuperBrowserWebView webView;
    public String url;
    public String title;
    public String pendingUrl;
    public int progress;
    public boolean isLoading;
    public boolean loadError;
    public boolean incognito;
    public boolean silentLoading;
    public boolean isPaused;
    public boolean isTouchLocked;
    public boolean showShadow;
    public List<ListItem> videoLinks;
    Bitmap thumbnail;
    Bitmap favicon;

    public BrowserTab(Context context, TabChromeCallbacks controller, boolean incognito) {
        this.context = context;
        this.controller = controller;
        this.incognito = incognito;
    }

    /** Creates the WebView on first use, so tabs restored in the background cost nothing. */
    public final SuperBrowserWebView ensureWebView() {
        if (webView == null) {
            webView = new SuperBrowserWebView(context);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(!incognito);
            setZoom(((UiController) controller).fontSize);
            setLoadImages(!BrowserSettings.getInstance(context).noImageMode);
            settings.setUseWideViewPort(BrowserSettings.getInstance(context).forceZoom);
            webView.setWebViewClient(new TabWebViewClient());
            webView.setWebChromeClient(new TabChromeClient());
            webView.setDownloadListener(controller::onDownloadStart);
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return controller.onLongPress(v, webView.getHitTestResult());
                }
            });
        }
        return webView;
    }

    public final boolean isHomePage() {
        return TextUtils.isEmpty(url) || HOME_URL.equals(url);
    }

    public final String getUrl() {
        return isHomePage() ? "" : url;
    }

    public final String getTitle() {
        return TextUtils.isEmpty(title) ? getUrl() : title;
    }

    public final String getDisplayUrl() {
        return getUrl();
    }

    /** A page of the browser itself rather than of the web. */
    public final boolean isInternalPage() {
        return url != null && (url.startsWith("file:") || url.startsWith("about:") || url.startsWith("data:"));
    }

    /** The home page or an internal page: nothing to reload, share or save. */
    public final boolean isSpecialPage() {
        return isHomePage() || isInternalPage();
    }

    public final Bitmap getFavicon() {
        return favicon;
    }

    public final boolean isSecure() {
        return url != null && url.startsWith("https://");
    }

    public void loadUrl(String target) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        url = target;
        pendingUrl = target;
        loadError = false;
        ensureWebView().loadUrl(target);
    }

    /** Goes back to the home page: the WebView stays, its history is kept for a later forward. */
    public final void showHomePage() {
        stopLoading();
        url = null;
        title = null;
        pendingUrl = null;
        isLoading = false;
        progress = 100;
    }

    public final void reload() {
        if (webView != null && !isHomePage()) {
            webView.reload();
        }
    }

    public final void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public final boolean canGoBack() {
        return !isHomePage();
    }

    public final boolean canGoForward() {
        return webView != null && (isHomePage() ? webView.getUrl() != null : webView.canGoForward());
    }

    /**
     * One step back in the page history; from the first page of the history it returns to the
     * home page. False when the tab already shows the home page.
     */
    public final boolean goBack() {
        if (isHomePage()) {
            return false;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            url = webView.getUrl();
            title = webView.getTitle();
        } else {
            controller.loadHomePage(this);
        }
        return true;
    }

    public final void goForward() {
        if (isHomePage() && canGoForward()) {
            url = webView.getUrl();
            title = webView.getTitle();
            ((UiController) controller).tabManager.selectTab((TabState) this, false, null);
        } else if (webView != null && webView.canGoForward()) {
            webView.goForward();
            url = webView.getUrl();
            title = webView.getTitle();
        }
    }

    public final void pause() {
        isPaused = true;
        if (webView != null) {
            webView.onPause();
        }
    }

    public final void resume() {
        isPaused = false;
        if (webView != null) {
            webView.onResume();
        }
    }

    public final void onShown() {
        if (!isHomePage() && (webView == null || webView.getUrl() == null)) {
            loadUrl(url);
        }
    }

    public final void setForceZoom(boolean forceZoom) {
        if (webView != null) {
            webView.getSettings().setUseWideViewPort(forceZoom);
            String script = forceZoom ? ForceZoomScripts.getInstance().zoomOnScript : ForceZoomScripts.getInstance().zoomOffScript;
            if (script != null) {
                webView.loadUrl(script);
            }
        }
    }

    public final void setLoadImages(boolean enabled) {
        if (webView != null) {
            webView.getSettings().setLoadsImagesAutomatically(enabled);
        }
    }

    public final void setZoom(int percent) {
        if (webView != null) {
            webView.getSettings().setTextZoom(percent);
        }
    }

    /** Desktop mode on: pages are asked for in their wide layout. */
    public final void activate() {
        if (webView != null) {
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            reload();
        }
    }

    public final void deactivate() {
        if (webView != null) {
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setLoadWithOverviewMode(false);
        }
    }

    public final void restore() {
        reload();
    }

    public final void refreshTheme() {
        if (webView != null) {
            webView.invalidate();
        }
    }

    /** Draws the visible part of the page; null before the page has been laid out. */
    public final void captureThumbnail() {
        if (webView == null || webView.getWidth() <= 0 || webView.getHeight() <= 0) {
            thumbnail = null;
            return;
        }
        thumbnail = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.RGB_565);
        webView.draw(new Canvas(thumbnail));
    }

    public final Bitmap getThumbnail() {
        if (thumbnail == null) {
            captureThumbnail();
        }
        return thumbnail;
    }

    public final int getThumbnailHeight() {
        return webView != null ? webView.getScrollY() : 0;
    }

    public final void parseVideoLinks(String pageUrl, String pageTitle, boolean download) {
        controller.onVideoLinksDetected(videoLinks, download);
    }

    public void destroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    final class TabWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String target) {
            return controller.shouldOverrideUrlLoading(view, target);
        }

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap icon) {
            url = pageUrl;
            favicon = icon;
            isLoading = true;
            loadError = false;
            if (!incognito && !isSpecialPage() && !BrowserUtils.isNoHistoryMode(context)) {
                BrowserDataManager.getInstance().recordSearch(pageUrl);
            }
            controller.onTabPageStarted(BrowserTab.this);
        }

        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            url = pageUrl;
            pendingUrl = null;
            isLoading = false;
            progress = 100;
            if (BrowserSettings.getInstance(context).forceZoom) {
                setForceZoom(true);
            }
            if (!incognito && !isSpecialPage() && !BrowserUtils.isNoHistoryMode(context)) {
                BrowserDataManager data = BrowserDataManager.getInstance();
                data.worker.obtainMessage(1, new String[]{pageUrl, getTitle()}).sendToTarget();
            }
            controller.onTabPageFinished(BrowserTab.this);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                loadError = true;
            }
        }
    }

    final class TabChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress = newProgress;
            controller.onProgressChanged(BrowserTab.this, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            favicon = icon;
        }

        @Override
        public void onReceivedTitle(WebView view, String pageTitle) {
            title = pageTitle;
            controller.onReceivedTitle(BrowserTab.this, pageTitle);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            controller.onShowCustomView(BrowserTab.this, view, -1, callback);
        }

        @Override
        public void onHideCustomView() {
            controller.onHideCustomView();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return controller.getVideoLoadingProgressView();
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            controller.onShowFileChooser(callback, params);
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            controller.onPermissionRequest(request);
        }
    }
}
