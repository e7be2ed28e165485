package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Usage examples:
 * 1, read a boolean from prefs <br>
 * {@code
 * PrefsEditor.getPrefs(context, Const.XXX).getBoolean(Const.KEY_XXX, false)
 * }<br>
 * 2, put a boolean (or any other) into prefs<br>
 * {@code
 * PrefsEditor.getPrefsEditor(context, Const.XXX).putBoolean(Const.KEY_XXX, true).commit()
 * }
 */
public final class PrefsEditor {
    /**
     * @param context Application context.
     * @param name    Preferences name like 'weather$cache'(to use dot('.') instead: 'aa$bb'.replace('$', '.') => 'aa.bb')
     * @return Preferences object.
     */
    public static SharedPreferences getPrefs(Context context, final String name) {
        // "\\$" is escaped because '$' is a regex metacharacter, and every '$' becomes '.'. On API
        // 11 and later the multi-process flag makes the file reload after another process writes
        // it. Below that the mode is 0.
        return context.getSharedPreferences(name.replaceAll("\\$", "."),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : 0);
    }

    /**
     * @param context Application context.
     * @param name    Preferences name like 'weather$cache'(to use dot('.') instead: 'aa$bb'.replace('$', '.') => 'aa.bb')
     * @return Preferences editor object.
     */
    public static SharedPreferences.Editor getPrefsEditor(Context context, final String name) {
        // Each call returns a new editor. Nothing is stored until commit or apply is called on it.
        return getPrefs(context, name).edit();
    }
}
