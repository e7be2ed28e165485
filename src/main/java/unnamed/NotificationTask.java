package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.azck.AzckActivityWrapper;
import com.azck.UniversalReceiver;
import com.nox.data.NoxInfo;

import java.util.concurrent.TimeUnit;

@SuppressLint("LongLogTag")
public final class NotificationTask extends InstallTask {

    /**
     * Message 1 shows the notification on this handler's thread and stores the show time used by
     * the 48-hour check.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    PendingNotification notification=(PendingNotification) msg.obj;
                    Context context=NotificationTask.this.context;
                    UpdateNotifier.show(context,notification);
                    NoxInfo info=notification.info;
                    PrefsHelper.putLong(context,PromptRecords.NotificationTime.PREFS_NAME,
                            PromptRecords.NotificationTime.keyFor(info),System.currentTimeMillis());
                    break;
            }
        }
    };

    Bitmap icon;
    Bitmap image;

    boolean iconDone;
    boolean imageDone;

    public NotificationTask(Context context, String packageName) {
        super(context, packageName);
    }

    private static Gate<Context> createInstallCallback(final NoxInfo info) {
        return new Gate<Context>() {
            public final boolean accept(Context o) {
                UpdateManager.getInstance().installUpdate(o, info);
                return true;
            }
        };
    }

    /**
     * Picks a when the update can be installed now and is current, otherwise b.
     */
    private static <T> T select(T a, T b, NoxInfo info) {
        return info.isInstallable() && !info.isOutdated() ? a : b;
    }

    @Override
    public final void onInstallRequired(final NoxInfo info) {
        if (info.hasUpdate()) {
            final int level = NoxInfo.getInstallLevel(context);
            // Levels 1 and 2 install directly without prompting.
            if (level == 2 || level == 1) {
                ApkFiles.isApkReady(context, info);
                InstallGate task2 = new InstallGate(info, false, packageName);
                task2.run(context);
            } else {
                boolean activityResumed = ActivityTracker.isAnyActivityResumed();
                boolean launchOnUpdate = info.isPromptBeforeUpdate();
                // With no visible activity and no prompt-before-update, waits for the next
                // activity start.
                if (activityResumed || launchOnUpdate) {
                    scheduleInstall(context,info);
                } else {
                    ActivityTracker.addListener(new ActivityTracker.ActivityStartListener() {
                        @Override
                        public void onStarted() {
                            // Removed first so the delayed install runs once per start.
                            ActivityTracker.removeListener(this);
                            // Waits 2 seconds after start, then continues on the UI thread.
                            Task.delay(2000L).continueWith(new Continuation<Void, Object>() {
                                @Override
                                public Object then(Task<Void> task) throws Exception {
                                    scheduleInstall(context,info);
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                        }
                    });
                }
            }
        }
    }

    final void scheduleInstall(Context context, NoxInfo info) {
        boolean hasHiddenApp = NotificationSupport.hasHiddenApp(context, info);

        boolean canCustomNotification = NotificationSupport.canCustomNotification(context);

        if (hasHiddenApp) {
            AppConfig appConfig = UpdateManager.getInstance().updateChecker;
            // Always null here, so the first branch is taken.
            String containBar = null;
            if (TextUtils.isEmpty(containBar) || !canCustomNotification) {
                buildNotification(context, info,
                        select(UniversalReceiver.getInstallIntent(context, info, createdAt, packageName),
                                UniversalReceiver.getHiddenAppIntent(context, info, createdAt, packageName), info),
                        select(createInstallCallback(info), new HiddenAppGate(info, packageName), info));

            } else {
                PendingIntent contentIntent = UniversalReceiver.getCustomIntent(context, info, createdAt, packageName);
                appConfig = UpdateManager.getInstance().updateChecker;
                buildNotification(context, info, contentIntent, new CustomNotificationGate(info, packageName));
            }

        } else {
            buildNotification(context, info,
                    select(UniversalReceiver.getInstallIntent(context, info, createdAt, packageName),
                            UniversalReceiver.getDownloadIntent(context, info, createdAt, packageName), info),
                    select(createInstallCallback(info), new InstallGate(info, false, packageName), info));
        }
    }

    private void buildNotification(final Context context, final NoxInfo info, final PendingIntent pendingIntent,
                                   final Gate<Context> callback) {
        boolean canShowNotification = NoxInfo.hasFlag(info.flags, 32);
        long lastShownTime = PrefsHelper.getLong(context, PromptRecords.NotificationTime.PREFS_NAME,
                PromptRecords.NotificationTime.keyFor(info), -1L);
        long elapsed = System.currentTimeMillis() - lastShownTime;
        AppConfig config = UpdateManager.getInstance().updateChecker;
        // A notification is shown at most once per 48 hours; with no stored time (-1) the elapsed
        // time is huge and it passes.
        boolean intervalPassed = elapsed >= TimeUnit.HOURS.toMillis(48L);
        if (canShowNotification && intervalPassed) {
            String indicateImageUrl = info.iconUrl;
            String imageUrl = info.imageUrl;

            boolean indicateImageValid = !TextUtils.isEmpty(indicateImageUrl);
            boolean imageValid = !TextUtils.isEmpty(imageUrl);

            // A missing URL counts as already loaded so only real loads gate the notification.
            iconDone = (!indicateImageValid);
            imageDone = (!imageValid);

            AppConfig appConfig = UpdateManager.getInstance().updateChecker;
            ImageLoader imageLoader = appConfig.getImageLoader();
            PendingIntent fullScreenIntent = UniversalReceiver.getFullScreenIntent(context, info, createdAt, packageName);
            final PendingNotification notification = new PendingNotification(info, pendingIntent, fullScreenIntent,
                    icon, image, createdAt, packageName);

            if (indicateImageValid && imageLoader!=null) {
                    imageLoader.load(context, indicateImageUrl, new ImageLoader.LoadCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            String imageInfo = ImageStats.describe(notification.timestamp, info.iconUrl, 1);
                            StatsReporter.report(67305333,"neptune",imageInfo);
                            notification.iconBitmap = bitmap;
                            // Both loads can finish on different threads; the lock makes only the
                            // second completion post the notification.
                            synchronized (NotificationTask.this) {
                                iconDone = true;
                                icon = bitmap;
                                if (imageDone) {
                                    handler.sendMessage(handler.obtainMessage(1, notification));
                                    // Reset so a repeated callback cannot post again without the
                                    // other load finishing.
                                    iconDone = false;
                                }
                            }
                        }

                        @Override
                        public void onFailed(String reason) {
                            // A failed icon falls back to the app's launcher icon.
                            icon = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
                            synchronized (NotificationTask.this) {
                                iconDone = true;
                                if (imageDone) {
                                    handler.sendMessage(handler.obtainMessage(1, notification));
                                    iconDone = false;
                                }
                            }
                            String imageInfo = ImageStats.describe(notification.timestamp, info.iconUrl, 0);
                            StatsReporter.report(67305333,"neptune",imageInfo);

                        }
                    });
            }

            if (imageValid && imageLoader!=null) {
                    imageLoader.load(context, imageUrl, new ImageLoader.LoadCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            String imageInfo = ImageStats.describe(notification.timestamp, info.imageUrl, 1);
                            StatsReporter.report(67305333,"neptune",imageInfo);
                            notification.imageBitmap = bitmap;
                            image = bitmap;
                            synchronized (NotificationTask.this) {
                                imageDone = true;
                                if (iconDone) {
                                    handler.sendMessage(handler.obtainMessage(1, notification));
                                    imageDone = false;
                                }
                            }

                        }

                        @Override
                        public void onFailed(String reason) {
                            synchronized (NotificationTask.this) {
                                imageDone = true;
                                if (iconDone) {
                                    handler.sendMessage(handler.obtainMessage(1, notification));
                                    imageDone = false;
                                }
                            }
                            String imageInfo = ImageStats.describe(notification.timestamp, info.imageUrl, 0);
                            StatsReporter.report(67305333,"neptune",imageInfo);
                        }
                    });
            }
            // With no picture to load, or no loader to load it, nothing gates the notification.
            if ((iconDone && imageDone) || imageLoader == null) {
                handler.sendMessage(handler.obtainMessage(1, notification));
            }
        }


        Activity resumedActivity = ActivityTracker.getResumedActivity();
        boolean silentOnStart = NoxInfo.hasFlag(info.flags, 16);
        boolean promptOnStart = info.isPromptOnStart();

        boolean hasActivity = resumedActivity != null;
        boolean isAtStart = false;
        // Prompt-on-start waits 4 hours after the last prompt; a time in the future also counts as
        // elapsed.
        if (info.isPromptOnStart()) {
            isAtStart = false;
            if (info.isPromptOnStart()) {
                long timeout = PromptRecords.getLastPromptTime(context, info);
                AppConfig appConfig = UpdateManager.getInstance().updateChecker;
                long delay = TimeUnit.HOURS.toMillis(4L);
                if (timeout <= 0L) {
                    isAtStart = true;
                } else {
                    long now = System.currentTimeMillis();
                    long duration = now - timeout;
                    isAtStart = duration < 0L || duration >= delay;
                }
            }
        } else if (!info.isPromptOnStart()) {
            isAtStart = false;
            int counter = PromptRecords.getPromptCount(context, info);
            AppConfig appConfig = UpdateManager.getInstance().updateChecker;
            // Otherwise at most 4 prompts, spaced by the configured cache time.
            if (counter<4) {
                long startTimestamp = PromptRecords.getLastPromptTime(context, info);
                if (startTimestamp <= 0L) {
                    isAtStart = true;
                } else {
                    long now = System.currentTimeMillis();

                    AppConfig appConfig2 = UpdateManager.getInstance().updateChecker;
                    long delay = appConfig2.getCacheTimeMillis();
                    long duration = now - startTimestamp;
                    isAtStart =  duration < 0L || duration >= delay;
                }
            }
        }

        boolean promptBeforeUpdate = info.isPromptBeforeUpdate();

        // A dialog needs a start flag, an activity or prompt-before-update, and the timing window
        // above.
        boolean popupDialog = (silentOnStart || promptOnStart) && (hasActivity || promptBeforeUpdate) && isAtStart;

        if (popupDialog) {
            String tag = packageName;
            // Passed to the dialog so each shown prompt is counted and timed.
            Gate<Context> incrementCount = new Gate< Context>() {
                @Override
                public boolean accept(Context context) {
                    PromptRecords.recordPrompt(context, info);
                    return true;
                }
            };
            if (promptBeforeUpdate) {
                AzckActivityWrapper.showUpdateDialog(context, info, tag, callback, incrementCount);
            } else {
                AppConfig appConfig = UpdateManager.getInstance().updateChecker;
                if (appConfig.isEnabled(context)) {
                    AzckActivityWrapper.showUpdateDialog(context, info, tag, callback, incrementCount);
                }
            }
        }
    }

    /**
     * Holds everything needed to show one notification; the bitmaps are filled in as loads
     * complete.
     */
    public static final class PendingNotification {
        public final NoxInfo info;
        public final PendingIntent contentIntent;
        public final PendingIntent fullScreenIntent;
        public final long timestamp;
        public final String tag;

        public Bitmap iconBitmap;
        public Bitmap imageBitmap;


        public PendingNotification(NoxInfo info, PendingIntent contentIntent, PendingIntent fullScreenIntent,
                                   Bitmap icon, Bitmap image, long timestamp, String tag) {
            this.iconBitmap = icon;
            this.imageBitmap = image;
            this.info = info;
            this.contentIntent = contentIntent;
            this.fullScreenIntent = fullScreenIntent;
            this.timestamp = timestamp;
            this.tag = tag;
        }
    }

}
