package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.goldeness.browser.R;

import com.nox.data.NoxInfo;

/**
 * The update notification: the offer's title and description, its icon and picture once loaded;
 * a tap runs the notification's intent.
 */
public final class UpdateNotifier {
    private static final int ID = 0x4e4f58;
    private static final String CHANNEL = "update";

    public static void show(Context context, NotificationTask.PendingNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.update_notification_ticker), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        NoxInfo info = notification.info;
        builder.setSmallIcon(Resources2.Drawables.nox_small_icon).setContentTitle(info.f).setContentText(info.g)
                .setTicker(context.getString(R.string.update_notification_ticker))
                .setContentIntent(notification.contentIntent).setAutoCancel(true)
                .setLargeIcon(notification.iconBitmap);
        if (notification.imageBitmap != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(notification.imageBitmap));
        }
        manager.notify(ID, builder.build());
    }

    public static void clear(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ID);
    }
}
