package org.solrirel.litebrowser.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.solrirel.litebrowser.ui.BrowserProgressBar;

import unnamed.BrowserCallback;

/**
 * The lite browser's web view: runs its progress bar while a page loads, shows the error view when
 * the page fails and hides it when the next load starts.
 */
public class SolrirelWebView extends WebView {
    private BrowserProgressBar progressBar;
    private View errorView;
    private BrowserCallback browserCallback;

    public SolrirelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                errorView.setVisibility(View.GONE);
                progressBar.setProgressBarVisible(true);
                progressBar.startProgress(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setProgressBarVisible(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorView.setVisibility(View.VISIBLE);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onCloseWindow(WebView window) {
                browserCallback.finish();
            }
        });
    }

    public void setProgressBar(BrowserProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    public void setBrowserCallback(BrowserCallback callback) {
        this.browserCallback = callback;
    }

    /** Goes back a page when there is one; false lets the screen close. */
    public boolean handleBackKey() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public void release() {
        progressBar.release();
        destroy();
    }
}
