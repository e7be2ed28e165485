package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The browser's logic settings: tunable values from browser_logic.prop (the code's defaults when
 * absent) and the small private values kept in the "logic" preferences.
 */
public final class LogicPrefs extends PropertyStore {
    private static LogicPrefs instance;

    private LogicPrefs(Context context) {
        super(context, "browser_logic.prop");
    }

    public static synchronized LogicPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new LogicPrefs(context.getApplicationContext());
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("logic", Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }
}
