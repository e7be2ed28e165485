package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The search protocol's own preferences: request times and hot word offsets. */
public final class PreferenceHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("search_protocol", Context.MODE_PRIVATE);
    }

    /** -1 when the time was never stored. */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, -1L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }
}
