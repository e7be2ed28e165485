/*
 * Double-checked singleton over the notify_clean_ads.prop property store, holding the application
 * context and a Decryptor. It adds a string getter that falls back to a default and the style-flow
 * flag check; reset replaces the instance for later getInstance calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class NotifyCleanAdConfig extends PropertyStore {
    private static volatile NotifyCleanAdConfig instance;
    public Context context;
    public Decryptor config;

    private NotifyCleanAdConfig(Context context) {
        super(context, "notify_clean_ads.prop");
        // The parameter is reassigned before storing, so the field holds an application context
        // even if this constructor gets another kind.
        context = context.getApplicationContext();
        this.context = context;
        this.config = new Decryptor();
    }

    public static NotifyCleanAdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyCleanAdConfig.class) {
                if (instance == null) {
                    instance = new NotifyCleanAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void reset(Context context) {
        synchronized (NotifyCleanAdConfig.class) {
            instance = new NotifyCleanAdConfig(context.getApplicationContext());
        }
    }

    /**
     * Both null and "" return defaultValue.
     */
    public final String getStringOrDefault(String key, String defaultValue) {
        String value = this.getString(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Defaults to 1 before decryption; the result is true only when the decrypted value is exactly
     * 1.
     */
    public final boolean isStyleFlowEnabled() {
        int value = getInt("notify.clean.style.flow.enable", 1);
        return config.decryptInt(this.context, "SYoApW", value) == 1;
    }
}
