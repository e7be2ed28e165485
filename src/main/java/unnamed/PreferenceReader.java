package unnamed;

import android.content.Context;

/**
 * Reads the browser's "default" preferences.
 */
public final class PreferenceReader {

    public static boolean getBoolean(Context context, String key, boolean def) {
        return DefaultPrefs.getBoolean(context, key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return DefaultPrefs.getInt(context, key, def);
    }
}
