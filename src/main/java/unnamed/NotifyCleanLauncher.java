/*
 * Singleton that posts the clean-ad notification. show() reports event 15, saves the current time
 * under sp_key_notify_clean_ad_time, chooses NotifyCleanMiddleActivity when the style-flow flag is
 * on and NotificationActivity otherwise, posts the notification with the given title id, and
 * reports event 10.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import org.lormetor.notify.clean.NotificationActivity;
import org.lormetor.notify.clean.NotifyCleanMiddleActivity;

public class NotifyCleanLauncher {
    private static NotifyCleanLauncher instance;
    public Context context;

    private NotifyCleanLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NotifyCleanLauncher getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyCleanLauncher.class) {
                // A new instance is created only when none exists; every instance keeps the
                // application context.
                instance = new NotifyCleanLauncher(context);
            }
        }
        return instance;
    }


    /**
     * display advertising notification
     */
    public final void show(int defaultTitleId) {
        StatsReporter.report(this.context, 15);
        boolean styleFlowEnabled = NotifyCleanAdConfig.getInstance(this.context).isStyleFlowEnabled();
        // The timestamp is stored before the notification is posted, so it is saved even if
        // posting fails.
        PrefsHelper.putLong(this.context, "sp_key_notify_clean_ad_time", System.currentTimeMillis());
        Intent intent;
        if (styleFlowEnabled) {
            Context context = this.context;
            intent = new Intent(context, NotifyCleanMiddleActivity.class);
            CleanNotificationHelper.showCleanNotification(context, defaultTitleId, intent);
        } else {
            Context context = this.context;
            intent = new Intent(context, NotificationActivity.class);
            CleanNotificationHelper.showCleanNotification(context, defaultTitleId, intent);
        }
        StatsReporter.report(this.context, 10);
    }
}
