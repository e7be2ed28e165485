package unnamed;

import android.content.Context;

/**
 * Settings of the usage-access guide, read from "interstitial_pr.prop"; remoteConfig overrides
 * them.
 */
public final class UsageGuideConfig extends PropertyStore {
    private static volatile UsageGuideConfig instance;
    public final Context context;
    public final Decryptor remoteConfig = new Decryptor();

    private UsageGuideConfig(Context context) {
        super(context, "interstitial_pr.prop");
        this.context = context;
    }

    public static UsageGuideConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (UsageGuideConfig.class) {
                if (instance == null) {
                    instance = new UsageGuideConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void reset(Context context) {
        synchronized (UsageGuideConfig.class) {
            instance = new UsageGuideConfig(context.getApplicationContext());
        }
    }

    /**
     * True once the settings file has been read.
     */
    public boolean isLoaded() {
        return !properties.isEmpty();
    }
}
