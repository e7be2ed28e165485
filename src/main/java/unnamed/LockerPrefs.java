package unnamed;

import android.content.Context;

/** The locker module's preferences file. */
public final class LockerPrefs {
    private static final String NAME = "locker_prefs";

    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
