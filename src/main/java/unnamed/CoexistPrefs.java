/*
 * Process-wide singleton over the locker_coexist.prop property file, exposing the coexist enabled
 * flag and priority. Each raw value is passed through a Decryptor with its own key before use.
 */
package unnamed;

import android.content.Context;

public class CoexistPrefs extends PropertyStore {
    private static volatile CoexistPrefs instance;
    
    Context appContext;
    Decryptor prioritySettings;
    
    private CoexistPrefs(Context context) {
        super(context, "locker_coexist.prop", "utf-8");
        appContext = context.getApplicationContext();
        prioritySettings = new Decryptor();
    }

    public static CoexistPrefs getInstance(Context context) {
        // The volatile field with double-checked locking builds exactly one instance, even with
        // concurrent callers.
        if (null == instance) {
            synchronized (CoexistPrefs.class) {
                if (null == instance) {
                    instance = new CoexistPrefs(context.getApplicationContext());
                }
            }
        }
        
        return instance;
    }
    
    public static void resetInstance(Context context) {
    	synchronized (CoexistPrefs.class) {
    		// Replaces the singleton, so later reads use a freshly loaded property file.
    		instance = new CoexistPrefs(context.getApplicationContext());
		}
    }
    
    public final boolean isEnabled() {
        // The flag defaults to 0 and is on only when the processed value equals 1.
        int configValue = getInt("locker.coexist.enable", 0);
        int decryptValue = prioritySettings.decrypt(appContext, "MHAJpDG", configValue);
        return decryptValue == 1;
    }
    
    public final int getPriority() {
        // Priority defaults to 1 before processing and is compared in descending order by
        // CoexistManager.
        int configValue = getInt("locker.coexist.priority", 1);
        return prioritySettings.decrypt(appContext, "9H00pj5", configValue);
    }
}
