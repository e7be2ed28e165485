package unnamed;

import android.content.Context;

/** The locker module's preferences file, kept by PrefsHelper2. */
public final class LockerPrefs {
    public static int getInt(Context context, String key) {
        return PrefsHelper2.getInt(context, key);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsHelper2.putInt(context, key, value);
    }
}
