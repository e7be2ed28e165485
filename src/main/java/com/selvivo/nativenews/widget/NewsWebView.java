package com.selvivo.nativenews.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvivo.launcher.search.browser.SearchBrowserView;
import com.selvivo.launcher.search.widget.FasterProgressBar;

import unnamed.VideoCallback;
import unnamed.WebViewCallback;

/** The article's web view: tells its screen about loading and full-screen video, and drives the progress bar. */
public class NewsWebView extends SearchBrowserView {
    FasterProgressBar progressBar;
    WebViewCallback controller;
    VideoCallback videoHost;

    public NewsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (controller != null) {
                    controller.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (controller != null) {
                    controller.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (controller != null && request.isForMainFrame()) {
                    controller.onReceivedError(view, error.getErrorCode(), request.getUrl().toString());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (videoHost != null) {
                    videoHost.onShowCustomView(view, android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (videoHost != null) {
                    videoHost.exitVideoFullscreen();
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                return videoHost != null ? videoHost.getVideoLoadingView() : null;
            }
        });
    }

    public void setFasterProgressBar(FasterProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setWebViewController(WebViewCallback controller) {
        this.controller = controller;
    }

    public void setActivityIntf(VideoCallback videoHost) {
        this.videoHost = videoHost;
    }
}
