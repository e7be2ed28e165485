package com.selvivo.browser.webview;

public class SuperBrowserWebView extends android.webkit.WebView {
    public SuperBrowserWebView(android.content.Context context) {
        super(context);
    }
}
