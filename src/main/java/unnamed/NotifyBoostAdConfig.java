/*
 * Double-checked singleton over the notify_boost_ads.prop property store. It exposes the
 * application context and a Decryptor that callers use to transform raw values. reset swaps in a
 * newly constructed instance for later getInstance calls, while references already held keep the
 * old one.
 */
package unnamed;

import android.content.Context;

public class NotifyBoostAdConfig extends PropertyStore {
    private static volatile NotifyBoostAdConfig instance;
    public Context context;
    public Decryptor config;

    private NotifyBoostAdConfig(Context context) {
        super(context, "notify_boost_ads.prop");
        this.context = context;
        this.config = new Decryptor();
    }

    public static NotifyBoostAdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyBoostAdConfig.class) {
                if (instance == null) {
                    instance = new NotifyBoostAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void reset(Context context) {
        synchronized (NotifyBoostAdConfig.class) {
            instance = new NotifyBoostAdConfig(context.getApplicationContext());
        }
    }
}
