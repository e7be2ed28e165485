package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Values in a named preferences file. */
public final class PrefsUtils {
    static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String name, String key, long def) {
        return prefs(context, name).getLong(key, def);
    }

    public static void putLong(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean def) {
        return prefs(context, name).getBoolean(key, def);
    }
}
