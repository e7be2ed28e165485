package unnamed;

import android.content.Context;

/** Text values in the browser's "default" preferences, "" when absent. */
public final class StringPrefs {
    public static String getString(Context context, String key) {
        return DefaultPrefs.getString(context, key, "");
    }
}
