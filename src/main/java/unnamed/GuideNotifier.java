/*
 * Shows a guide notification when the screen turns on, a limited number of times and no more than
 * once per day. The screen-on receiver checks the locker and keyguard state, then the show count
 * and last show time kept through LockerPrefsHelper. It then builds a RemoteViews notification
 * that opens TransparentGuideActivity and records the new count and time.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.widget.RemoteViews;

import org.galvalor.sdk.activity.TransparentGuideActivity;

public class GuideNotifier {

    private static GuideNotifier instance;
    public Context context;

    private GuideNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GuideNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (GuideNotifier.class) {
                if (instance == null) {
                    instance = new GuideNotifier(context);
                }
            }
        }
        return instance;
    }

    /**
     * Ignores a null intent and any action other than ACTION_SCREEN_ON.
     */
    public BroadcastReceiver screenOnReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {
                    if (intent == null
                            || !Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                        return;
                    }
                    BatteryLockerManager lockerManager =
                            BatteryLockerManager.getInstance(context);
                    // When the locker is on and the keyguard is locked, nothing is shown. When the
                    // locker is off, the keyguard state does not matter.
                    if (lockerManager.isLockerEnabled()) {
                        if (KeyguardUtils.isKeyguardLocked(context)) {
                            return;
                        }
                    }
                    int maxNotifyRules = 2;
                    int showNotificationTime =
                            LockerPrefsHelper.getInt(GuideNotifier.this.context, "not.max.show.time");
                    // A show is allowed while the stored count reads 0, 1 or 2. After the third
                    // show it reads 3, and later screen-on events stop here.
                    if (showNotificationTime > maxNotifyRules) {
                        return;
                    }
                    long showIntervalTime =
                            System.currentTimeMillis() - LockerPrefsHelper.getLong(GuideNotifier.this.context, "not.show.interval.time", 0);
                    long notificationDelayMillisecondsTime = 86400000;
                    // A show needs more than 86,400,000 ms (24 h) since the last one. With no
                    // stored time, the default 0 makes the gap equal to the current time, so the
                    // first show passes. A gap of zero or less, for example after the clock is set
                    // back, blocks the show.
                    if (showIntervalTime <= 0
                            || showIntervalTime <= notificationDelayMillisecondsTime) {
                        return;
                    }
                    Context appContext = GuideNotifier.this.context;
                    BatteryLockerManager manager = BatteryLockerManager.getInstance(appContext);
                    NotificationManager notificationManager =
                            (NotificationManager)
                                    appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    Intent intent2 = new Intent(appContext, TransparentGuideActivity.class);
                    PendingIntent pendingIntent =
                            PendingIntent.getActivity(
                                    appContext, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                    RemoteViews remoteViews =
                            new RemoteViews(appContext.getPackageName(), AppResources.Layout.view_remote);
                    // On API 21 and 22 the app's own icon becomes the small icon, with the bundled
                    // notification icon as fallback. Other versions use the bundled icon. The
                    // choice is kept in the static NotificationConfig.smallIcon.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                            || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                        ApplicationInfo info = appContext.getApplicationInfo();
                        if (info != null) {
                            NotificationConfig.smallIcon = info.icon;
                        } else {
                            NotificationConfig.smallIcon = AppResources.Drawable2.notification_icon;
                        }
                    } else {
                        NotificationConfig.smallIcon = AppResources.Drawable2.notification_icon;
                    }
                    Notification notification = new Notification();
                    notification.contentView = remoteViews;
                    notification.icon = NotificationConfig.smallIcon;
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.contentIntent = pendingIntent;
                    // The priority field exists only from API 16, hence this version check.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        notification.priority = Notification.PRIORITY_MAX;
                    }
                    // The fixed id 4200 makes a new notification replace one that is still shown.
                    notificationManager.notify(4200, notification);
                    BatteryLockerManager.resetChannelState(appContext);
                    // The count and time are written after notify, so the next screen-on event
                    // sees the new values.
                    LockerPrefsHelper.putInt(GuideNotifier.this.context, "not.max.show.time", (showNotificationTime + 1));
                    LockerPrefsHelper.putLong(GuideNotifier.this.context, "not.show.interval.time",
                            System.currentTimeMillis()
                    );
                }
            };
}
