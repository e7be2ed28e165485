/*
 * Posts a custom-view notification whose title and summary depend on a scene number, and which
 * launches the given intent when tapped. The caller's intent is changed in place: it gets an
 * extra_from extra for scenes 1 and 2, plus activity-launch flags, before being wrapped in a
 * pending intent. Every call uses the same notification id, so a new call replaces any earlier
 * notification posted by this method.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.util.Random;

public final class CleanNotificationHelper {
    public static void showCleanNotification(Context context, int scene, Intent intent) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                CleanNotifyRes.LayoutRes.clean_notify_basic_button_notification);
        // a non-positive scene picks one of the two scenes at random
        if (scene <= 0) {
            scene = new Random().nextInt(2) + 1;
        }

        // The clean texts are the default: scene 2 and any scene above 2 keep them, only scene 1
        // switches to the booster texts, and scenes above 2 add no extra_from.
        String title = context.getString(CleanNotifyRes.StringRes.notify_scene_clean_title);
        String summary = context.getString(CleanNotifyRes.StringRes.notify_scene_clean_summary);
        switch (scene) {
            case 1:
                intent.putExtra("extra_from", 1);
                title = context.getString(CleanNotifyRes.StringRes.notify_scene_booster_title);
                summary = context.getString(CleanNotifyRes.StringRes.notify_scene_booster_summary);
                break;
            case 2:
                intent.putExtra("extra_from", 2);
                break;
        }
        views.setTextViewText(CleanNotifyRes.IdRes.clean_notify_title, title);
        views.setTextViewText(CleanNotifyRes.IdRes.clean_notify_summary, summary);
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                views.setImageViewResource(CleanNotifyRes.IdRes.clean_notify_icon, CleanNotifyRes.DrawableRes.notify_clean_icon_large_icon);
                // FLAG_CANCEL_CURRENT drops any earlier pending intent that matches this fixed
                // request code and intent, so the new extras and flags are the ones delivered.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 1110011, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                // Reads as (not 21 and not 22) or no app info, so the app's own icon is used only
                // on API 21 or 22 when app info is present; for example, API 23 takes the bundled
                // small icon.
                if (Build.VERSION.SDK_INT != 21 && Build.VERSION.SDK_INT != 22
                        || context.getApplicationInfo() == null) {
                    builder.setSmallIcon(CleanNotifyRes.DrawableRes.notify_clean_notification_small_icon);
                } else {
                    builder.setSmallIcon(context.getApplicationInfo().icon);
                }
                NotificationCompat.Builder configured = builder.setContent(views).setTicker(title).setAutoCancel(true);
                configured.setContentIntent(pendingIntent);
                Notification notification = configured.build();

                notificationManager.notify(111001, notification);
            }
        }
    }
}
