/*
 * Process-wide holder for a PropertyStore under the name alex.prop, built lazily from the
 * application context with double-checked locking.
 */
package unnamed;

import android.content.Context;

import com.selvivo.browser.app.SuperBrowserApplication;

public class AlexPreferences extends PropertyStore {
    private static AlexPreferences instance;

    public static AlexPreferences getInstance() {
        if (instance == null) {
            synchronized (AlexPreferences.class) {
                if (instance == null) {
                    instance = new AlexPreferences(SuperBrowserApplication.appContext);
                }
            }
        }
        return instance;
    }

    private AlexPreferences(Context context) {
        super(context, "alex.prop");
    }

    /**
     * Replaces the instance outside the lock, so getInstance calls made after this return the new
     * one.
     */
    public static void resetInstance() {
        instance = new AlexPreferences(SuperBrowserApplication.appContext);
    }
}
