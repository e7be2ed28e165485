/*
 * Loads key-value settings from the browser_global.prop asset into a Properties table and serves
 * them as strings or as an on/off flag. The instance is built lazily, and reload replaces it when
 * the file changes.
 */
package unnamed;

import android.content.Context;

import com.selvivo.browser.app.SuperBrowserApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BrowserGlobalConfig {
    private static BrowserGlobalConfig instance;
    private final Properties properties = new Properties();

    public final String getProperty(String key) {
        return this.properties.getProperty(key);
    }

    /**
     * Read or parse errors are swallowed, leaving the table partly or wholly empty so that lookups
     * return null.
     */
    private BrowserGlobalConfig(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = AssetUtil.openStream(context, "browser_global.prop");
            this.properties.load(inputStream);
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
        }
    }

    /**
     * A missing key reads as "0", and an unparsable value also yields 0.
     */
    private int getIntProperty(String key) {
        int defaultValue = 0;
        try {
            return Integer.parseInt(this.properties.getProperty(key, "0"));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static BrowserGlobalConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (BrowserGlobalConfig.class) {
                if (instance == null) {
                    instance = new BrowserGlobalConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final synchronized void reload() {
        // Swaps in a freshly loaded instance; callers that kept a reference to the old object go
        // on reading the old values.
        instance = new BrowserGlobalConfig(SuperBrowserApplication.appContext.getApplicationContext());
    }

    public final boolean isFeatureEnabled() {
        boolean enabled = false;
        try {
            // Enabled when the value parses to anything other than 0; missing or malformed values
            // count as off.
            if (getIntProperty("b.a.g.l") != 0) {
                enabled = true;
            }
        } catch (Exception e) {
        }
        return enabled;
    }
}
