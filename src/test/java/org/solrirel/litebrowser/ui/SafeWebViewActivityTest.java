package org.solrirel.litebrowser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.goldeness.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solrirel.litebrowser.webview.SolrirelWebView;

@RunWith(RobolectricTestRunner.class)
public class SafeWebViewActivityTest {

    @Test
    public void opensUrlWithProgressAndRetry() {
        String url = "https://example.com/page";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafeWebViewActivity.class).putExtra("URL_CONTENT", url);
        SafeWebViewActivity activity = Robolectric.buildActivity(SafeWebViewActivity.class, intent).setup().get();
        SolrirelWebView webView = ((LiteBrowserView) activity.findViewById(R.id.browser_view)).getWebView();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        View progress = activity.findViewById(R.id.browser_progress_bar);
        View retry = activity.findViewById(R.id.error_retry_view);
        View error = (View) retry.getParent();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        client.onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
        assertEquals(View.VISIBLE, error.getVisibility());
        retry.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        shadowOf(webView).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void noUrlLeavesPageBlank() {
        SafeWebViewActivity activity = Robolectric.buildActivity(SafeWebViewActivity.class).setup().get();
        SolrirelWebView webView = ((LiteBrowserView) activity.findViewById(R.id.browser_view)).getWebView();
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }
}
