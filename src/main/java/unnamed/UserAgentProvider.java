package unnamed;

import android.webkit.WebSettings;

import com.selvivo.browser.app.SuperBrowserApplication;

/** The user agent the browser's pages are loaded with, also sent with its downloads. */
public final class UserAgentProvider {
    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(SuperBrowserApplication.appContext);
    }
}
