/*
 * Gives access to the cl__athene.prop property store through a lazily created singleton that also
 * keeps the application context and a Decryptor for callers.
 */
package unnamed;

import android.content.Context;

public class AtheneConfig extends PropertyStore {


    public Context context;
    private static volatile AtheneConfig instance;
    public Decryptor decryptor;

    private AtheneConfig(Context context) {
        super(context, "cl__athene.prop");
        this.context = context;
        this.decryptor = new Decryptor();
    }

    /**
     * Double-checked locking on a volatile field, so at most one instance is built between resets.
     */
    public static AtheneConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AtheneConfig.class) {
                if (instance == null) {
                    instance = new AtheneConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new instance even if one exists; earlier references keep the old object.
     */
    public static void resetInstance(Context context) {
        synchronized (AtheneConfig.class) {
            instance = new AtheneConfig(context.getApplicationContext());
        }
    }
}
