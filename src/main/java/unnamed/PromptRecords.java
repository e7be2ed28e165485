package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.nox.data.NoxInfo;

/**
 * When and how often each offered version was prompted for, by dialog and by notification.
 */
public final class PromptRecords {
    private static final String PREFS_NAME = "nox_prompts";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String keyOf(NoxInfo info) {
        return info.packageName + "_" + info.versionCode;
    }

    public static long getLastPromptTime(Context context, NoxInfo info) {
        return prefs(context).getLong("t_" + keyOf(info), -1L);
    }

    public static int getPromptCount(Context context, NoxInfo info) {
        return prefs(context).getInt("c_" + keyOf(info), 0);
    }

    public static void recordPrompt(Context context, NoxInfo info) {
        prefs(context).edit().putInt("c_" + keyOf(info), getPromptCount(context, info) + 1)
                .putLong("t_" + keyOf(info), System.currentTimeMillis()).apply();
    }

    public static final class NotificationTime {
        public static final String PREFS_NAME = PromptRecords.PREFS_NAME;

        public static String keyFor(NoxInfo info) {
            return "n_" + keyOf(info);
        }
    }
}
