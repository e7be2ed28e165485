/*
 * Opens the URL passed in the URL_CONTENT extra in a title-less window holding a LiteBrowserView,
 * and forwards lifecycle and back-key events to its web view. Without a URL nothing is loaded and
 * webView stays null, so every later hook skips it.
 */
package org.solrirel.litebrowser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import org.solrirel.litebrowser.webview.SolrirelWebView;

import unnamed.BrowserCallback;
import unnamed.LiteBrowserR;

public class SafeWebViewActivity extends Activity implements BrowserCallback {

    private SolrirelWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LiteBrowserR.layout.activity_safe_webview);

        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("URL_CONTENT");
        }
        // TextUtils.isEmpty also treats a null extra as empty.
        if (!TextUtils.isEmpty(url)) {
            LiteBrowserView browserView = findViewById(LiteBrowserR.id.browser_view);
            webView = browserView.getWebView();
            if (webView != null) {
                webView.setBrowserCallback(this);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view decides whether it used the back press; only when it returns false does the
        // activity's default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.handleBackKey()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Reached only when a URL was loaded and the web view was found.
            webView.release();
        }
    }
}
