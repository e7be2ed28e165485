package unnamed;

import android.content.Context;

/**
 * The timed notify dialog's preferences ("notify_dialog_prefs"); a missing time reads as 0.
 */
public final class NotifyPrefs {

    public static long getLong(Context context, String key) {
        return context.getSharedPreferences("notify_dialog_prefs", Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("notify_dialog_prefs", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
