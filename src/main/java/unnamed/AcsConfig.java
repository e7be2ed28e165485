/*
 * Holds the settings from the cl__acs.prop store in a lazily created, process-wide singleton. It
 * turns one stored integer into a yes/no flag by passing it through the Decryptor.
 */
package unnamed;

import android.content.Context;

public class AcsConfig extends PropertyStore {
    private Context context;
    private Decryptor decryptor;
    private static volatile AcsConfig instance;

    private AcsConfig(Context context) {
        super(context, "cl__acs.prop", "utf-8");
        this.context = context;
        decryptor = new Decryptor();
    }

    /**
     * Double-checked locking on a volatile field. The outer check skips the lock once the instance
     * exists. The inner check stops a thread that waited on the lock from building a second one.
     * Only the application context is kept.
     */
    public static AcsConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AcsConfig.class) {
                if (instance == null) {
                    instance = new AcsConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the cached instance unconditionally; references already returned by getInstance
     * keep pointing at the old object.
     */
    public static void resetInstance(Context context) {
        synchronized (AcsConfig.class) {
            instance = new AcsConfig(context.getApplicationContext());
        }
    }

    public final boolean isNonAdEnabled() {
        // The flag is true only when the value returned by decryptInt for this key is exactly 1.
        int res = getInt("e.non.a.m", 0);
        res = decryptor.decryptInt(context, "uG9o4kF", res);
        return res == 1;
    }

}
