/*
 * Provides a single process-wide PropertyStore backed by the file "s_p_global.prop". It is created
 * lazily with double-checked locking on the class.
 */
package unnamed;

import android.content.Context;

public class GlobalPrefs extends PropertyStore {
    private static GlobalPrefs instance;

    public static GlobalPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalPrefs.class) {
                if (instance == null) {
                    // Keeping the application context stops the singleton from holding on to
                    // whatever Activity made the first call.
                    instance = new GlobalPrefs(context.getApplicationContext(), "s_p_global.prop");
                }
            }
        }
        return instance;
    }

    private GlobalPrefs(Context context, String fileName) {
        super(context, fileName);
    }
}
