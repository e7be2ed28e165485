package unnamed;

import android.content.Context;

/** The browser's own settings file ("default"). */
public final class BrowserPrefs {

    public static void setLong(Context context, String key, long value) {
        DefaultPrefs.putLong(context, key, value);
    }
}
