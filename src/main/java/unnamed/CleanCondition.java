package unnamed;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether a clean notification may be offered: only while the app may post notifications.
 */
public final class CleanCondition {

    public static boolean check(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
