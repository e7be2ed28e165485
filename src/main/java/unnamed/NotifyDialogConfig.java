package unnamed;

import android.content.Context;

/**
 * Settings of the timed notify dialog, read from "notify_ads.prop"; remoteConfig overrides them.
 */
public final class NotifyDialogConfig extends PropertyStore {
    private static volatile NotifyDialogConfig instance;
    public final Context context;
    public final Decryptor remoteConfig = new Decryptor();

    private NotifyDialogConfig(Context context) {
        super(context, "notify_ads.prop");
        this.context = context;
    }

    public static NotifyDialogConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyDialogConfig.class) {
                if (instance == null) {
                    instance = new NotifyDialogConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void reset(Context context) {
        synchronized (NotifyDialogConfig.class) {
            instance = new NotifyDialogConfig(context.getApplicationContext());
        }
    }

    /**
     * Minutes between two dialogs; 60 when unset or not positive.
     */
    public int getIntervalMinutes() {
        int minutes = getInt("interval_minutes", 60);
        return minutes > 0 ? minutes : 60;
    }
}
