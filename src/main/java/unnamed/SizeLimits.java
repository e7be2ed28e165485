package unnamed;

import android.provider.Settings;

import com.selvivo.browser.app.SuperBrowserApplication;

/** The system's largest download over a mobile network, null when it sets none. */
public final class SizeLimits {
    public static Long getSizeLimit() {
        try {
            return Settings.Global.getLong(SuperBrowserApplication.appContext.getContentResolver(),
                    "download_manager_max_bytes_over_mobile");
        } catch (Settings.SettingNotFoundException e) {
            return null;
        }
    }
}
