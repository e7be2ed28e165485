/*
 * Fills a stats extras Bundle with the default browser reported by DefaultBrowserChecker and true
 * or false flags for whether several other apps are installed, each checked by package name
 * through PackageUtils.
 */
package unnamed;

import android.os.Bundle;

import com.selvivo.browser.app.SuperBrowserApplication;

public final class BrowserExtrasProvider extends StatsBridge.ExtrasProvider {
    @Override
    public final void addExtras(Bundle extras) {
        // An exception stops filling midway; keys already put stay in the bundle.
        try {
            extras.putString("default_browser", DefaultBrowserChecker.getDefaultBrowser(SuperBrowserApplication.appContext));
            extras.putBoolean("is_facebook_installed", PackageUtils.isInstalled(SuperBrowserApplication.appContext, "com.facebook.katana"));
            extras.putBoolean("is_facebook_lite_installed", PackageUtils.isInstalled(SuperBrowserApplication.appContext, "com.facebook.lite"));
            extras.putBoolean("is_chrome_installed", PackageUtils.isInstalled(SuperBrowserApplication.appContext, "com.android.chrome"));
            extras.putBoolean("is_opera_mini_installed", PackageUtils.isInstalled(SuperBrowserApplication.appContext, "com.opera.mini.native"));
            // One flag covers two package names and is true if either is installed.
            extras.putBoolean("is_uc_installed", PackageUtils.isInstalled(SuperBrowserApplication.appContext, "com.UCMobile.intl") || PackageUtils.isInstalled(SuperBrowserApplication.appContext, "com.uc.browser.en"));
        } catch (Exception ex) {
        }
    }
}
