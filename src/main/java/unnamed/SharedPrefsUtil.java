/*
 * Static helpers that read and write single values in the private "call_show_shared_prefs" file.
 * The ad logic uses them for its load time, show time and daily show count.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsUtil {
    public SharedPrefsUtil() {
    }

    public static void putBoolean(Context c, String key, boolean value) {
        SharedPreferences.Editor editor = c.getSharedPreferences("call_show_shared_prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // apply() writes to disk asynchronously, but the new value is visible to the next read in
        // this process at once.
        editor.apply();
    }

    public static boolean getBoolean(Context c, String key, boolean de) {
        SharedPreferences sharedPreferences = c.getSharedPreferences("call_show_shared_prefs", Context.MODE_PRIVATE);
        // de is returned when the key is absent.
        boolean value = sharedPreferences.getBoolean(key, de);
        return value;
    }

    public static void putInt(Context c, String key, int value) {
        SharedPreferences.Editor editor = c.getSharedPreferences("call_show_shared_prefs", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(Context c, String key) {
        SharedPreferences sharedPreferences = c.getSharedPreferences("call_show_shared_prefs", Context.MODE_PRIVATE);
        // A missing key reads as 0, which the ad-limit checks treat as no shows yet.
        int value = sharedPreferences.getInt(key, 0);
        return value;
    }

    public static long getLong(Context c, String key) {
        SharedPreferences sharedPreferences = c.getSharedPreferences("call_show_shared_prefs", Context.MODE_PRIVATE);
        // A missing key reads as 0, so time checks against it see a very large elapsed time and
        // allow loading or start a new window.
        long value = sharedPreferences.getLong(key, 0);
        return value;
    }

    public static void putLong(Context c, String key, long value) {
        SharedPreferences.Editor editor = c.getSharedPreferences("call_show_shared_prefs", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }
}
