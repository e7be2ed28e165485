package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The usage-access guide's preferences ("usage_guide_prefs"); missing values read as 0.
 */
public final class GuidePrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("usage_guide_prefs", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
