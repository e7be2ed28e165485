/*
 * Single shared reader of the browser_common_new.prop settings, built on PropertyLoader, with a
 * cloud-adblock switch and a reset that reloads the file.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvivo.browser.app.SuperBrowserApplication;

public final class CommonConfig extends PropertyLoader {
    private static CommonConfig instance = null;

    private CommonConfig(Context context) {
        super(context, "browser_common_new.prop");
    }

    public static synchronized CommonConfig getInstance(Context context) {
        CommonConfig commonConfig;
        synchronized (CommonConfig.class) {
            if (instance == null) {
                instance = new CommonConfig(context);
            }
            commonConfig = instance;
        }
        return commonConfig;
    }

    public final boolean isCloudAdblockEnabled() {
        boolean enabled = false;
        // The property adblock.is_cloud_enable must equal 1, and the switch then holds only while
        // no value is stored under the current adblock key. An empty key or an empty stored value
        // both count as nothing stored.
        if ((getIntProperty("adblock.is_cloud_enable", 1) == 1 ? 1 : 0) != 0) {
            AdblockKeyStore store = AdblockKeyStore.getInstance(SuperBrowserApplication.appContext);
            String key = AdblockKeyUtils.getKey(SuperBrowserApplication.appContext);
            boolean hasStoredValue = !TextUtils.isEmpty(key) && !TextUtils.isEmpty(store.getValue(key));
            if (!hasStoredValue) {
                enabled = true;
            }
        }
        return enabled;
    }

    public final synchronized void reset() {
        // Replaces the instance with one freshly loaded from the application context; references
        // taken earlier keep the old data.
        instance = null;
        instance = new CommonConfig(SuperBrowserApplication.appContext);
    }

    @Override
    public final String getProperty(String key) {
        // Any exception from the loader becomes an empty string.
        String value = "";
        try {
            value = super.getProperty(key);
        } catch (Exception e) {
        }
        return value;
    }
}
