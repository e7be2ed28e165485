package unnamed;

import android.content.Context;

/**
 * Writes one value into a named preferences file that other processes read too.
 */
public final class PreferenceWriter {

    public static void putBoolean(String file, Context context, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_MULTI_PROCESS).edit().putBoolean(key, value).apply();
    }
}
