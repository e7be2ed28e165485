package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.goldeness.browser.R;

/** The ongoing notification (id 4368) whose tap opens the browser's search. */
public final class SearchboxNotifier {
    final Context context;
    public final NotificationManager notificationManager;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SearchboxNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show() {
        Intent intent = new Intent("com.selvivo.browser.action.WEB_SEARCH").setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 4368, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("searchbox",
                    context.getString(R.string.searchbox_notification_title), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, "searchbox");
        }
        builder.setSmallIcon(R.drawable.searchbox_notification_icon)
                .setContentTitle(context.getString(R.string.searchbox_notification_title))
                .setContentIntent(pending).setOngoing(true);
        notificationManager.notify(4368, builder.build());
    }
}
