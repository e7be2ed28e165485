package unnamed;

import android.content.Context;

/** The locker module's preferences file, kept by LockerPrefsHelper. */
public final class LockerPrefs {
    public static int getInt(Context context, String key) {
        return LockerPrefsHelper.getInt(context, key);
    }

    public static void putInt(Context context, String key, int value) {
        LockerPrefsHelper.putInt(context, key, value);
    }
}
