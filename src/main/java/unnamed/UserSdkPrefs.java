package unnamed;

import android.content.Context;

/**
 * The user guide's flags ("user_sdk_prefs"); a missing flag reads as false.
 */
public final class UserSdkPrefs {

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences("user_sdk_prefs", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("user_sdk_prefs", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
