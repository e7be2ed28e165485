/*
 * Looks up a WebView settings class by name on old API levels: the classic class for 16 to 18,
 * WebSettings at 15 or below, and null above 18 or when the lookup fails.
 */
package unnamed;

import android.os.Build;

public final class WebSettingsClassFinder {

    public static Class<?> getWebSettingsClass() {
        Class<?> webSettingsClassicClass = null;
        if (Build.VERSION.SDK_INT <= 18) {
            try {
                String webSettingsClassicClassName = "android.webkit.WebSettingsClassic";
                if (Build.VERSION.SDK_INT <= 15) {
                    webSettingsClassicClassName = "android.webkit.WebSettings";
                }
                webSettingsClassicClass = Class.forName(webSettingsClassicClassName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return webSettingsClassicClass;
    }
}
