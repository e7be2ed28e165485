package unnamed;

import android.content.Context;

/**
 * The app's built-in defaults of config keys, read from "default_config.prop" (each key absent
 * there reads as null).
 */
public final class ConfigProvider extends PropertyStore {
    private static volatile ConfigProvider instance;

    private ConfigProvider(Context context) {
        super(context, "default_config.prop");
    }

    public static ConfigProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigProvider.class) {
                if (instance == null) {
                    instance = new ConfigProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
