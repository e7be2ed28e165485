package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

/**
 * The browser updater's notification of a new version; a tap asks its service to download and
 * install it.
 */
public final class UpdateNotificationManager {
    static final int ID = 4369;

    /** when is the time shown, -1 for now. */
    public static void showNewVersionNotification(Context context, UpdateInfo info, long when, boolean autoCancel) {
        AbstractServiceConfig.Builder res = info.config.values;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("update",
                    context.getString(res.notificationTickerRes), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "update");
        } else {
            builder = new Notification.Builder(context);
        }
        Intent download = new Intent(context, res.serviceClass).setAction("action_broadcast_upd_dld");
        builder.setSmallIcon(res.smallIconRes)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), res.largeIconRes))
                .setTicker(context.getString(res.notificationTickerRes))
                .setContentTitle(context.getString(res.notifyTitleRes))
                .setContentText(info.title != null ? info.title : context.getString(res.notifyMessageRes))
                .setWhen(when < 0 ? System.currentTimeMillis() : when).setAutoCancel(autoCancel)
                .setContentIntent(PendingIntent.getService(context, ID, download,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(ID, builder.build());
    }
}
