package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The notification cleaner's preferences ("notify_clean_shared_prefs"): times and show counts.
 */
public final class PrefsHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("notify_clean_shared_prefs", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** The same values in another named preferences file. */
    public static long getLong(Context context, String name, String key, long def) {
        return PrefsUtils.getLong(context, name, key, def);
    }

    public static void putLong(Context context, String name, String key, long value) {
        PrefsUtils.putLong(context, name, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
