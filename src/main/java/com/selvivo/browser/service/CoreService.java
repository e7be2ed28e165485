/*
 * Sticky background service that owns the shared DownloadManager, a BrowserOperator receiver for
 * screen, media and local broadcasts, a clipboard watcher that feeds a floating search window, and
 * a searchbox notification. onCreate builds and registers these. onStartCommand dispatches intent
 * actions: update install or download, throttled stop statistics, searchbox show or cancel,
 * re-showing the last copied text, restarting the main activity, and scheduled activation.
 * onDestroy unregisters them again. The searchbox notifier and the clipboard search controller are
 * fields shared with the locale receiver and ClipSearchListener.
 */
package com.selvivo.browser.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.goldeness.browser.R;
import com.selvivo.browser.receiver.BrowserOperator;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.guru.core.GuruLibOperator;
import org.venus.Activator;

import unnamed.AppGraph;
import unnamed.AppUtil;
import unnamed.BackgroundTaskExecutor;
import unnamed.ClipboardSearchController;
import unnamed.ClipboardWatcher;
import unnamed.PrimaryClipChangeListener;
import unnamed.DiskCacheLauncher;
import unnamed.DefaultBrowserChecker;
import unnamed.DownloadInfo;
import unnamed.DownloadManager;
import unnamed.EventTracker;
import unnamed.FeatureStats;
import unnamed.SearchboxNotifier;
import unnamed.StatsTask;
import unnamed.StringPrefs;
import unnamed.ToastHelper;
import unnamed.UpdateController;
import unnamed.UpdateApkDownloadTask;
import unnamed.UpdateInstaller;
import unnamed.UpdateResultHandler;

public class CoreService extends Service {

    /**
     * Created once in setUpClipboardWatcher; its listener collection is cleared in onDestroy.
     */
    private ClipboardWatcher clipboardWatcher;
    private ClipboardWatcher.ClipListener clipListener;
    private Context appContext;
    private BrowserOperator browserOperator;
    private DownloadManager downloadManager;
    /**
     * Null when no notifier exists; cancelSearchbox sets it back to null, and the locale receiver
     * only rebuilds it while it is non-null.
     */
    private SearchboxNotifier searchboxNotifier = null;
    /**
     * Package-private so ClipSearchListener can read it; null until setUpClipboardWatcher has run.
     */
    ClipboardSearchController clipSearchController;

    /**
     * Registered with the library operator in onCreate, then unregistered and set to null in
     * onDestroy.
     */
    private UpdateResultHandler updateResultHandler;

    // Collects the feature stats followed by every stored counter as key/value pairs.
    private static ArrayList getStatDataList(Context context) throws IOException {
        // MODE_MULTI_PROCESS makes the platform reload the file, so counters written by other
        // processes are included. Each counter becomes a two-element String array, e.g. count=3
        // becomes {"count", "3"}, and these come after the feature stats.
        SharedPreferences sp = context.getSharedPreferences("stat_brow", Context.MODE_MULTI_PROCESS);
        Set<? extends Map.Entry<String, ?>> set = sp.getAll().entrySet();
        set.size();
        ArrayList result = new ArrayList(1024);
        FeatureStats.collectFeatures(context, result);
        for (Map.Entry<String, ?> entry : set) {
            result.add(new String[]{entry.getKey(), String.valueOf(entry.getValue())});
        }
        return result;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        updateResultHandler = new UpdateResultHandler(CoreService.this);

        // Reuses the process-wide DownloadManager instance if one exists, otherwise creates it
        // with the application context.
        if (DownloadManager.instance == null) {
            DownloadManager.instance = new DownloadManager(appContext);
        }
        downloadManager = DownloadManager.instance;
        // Below API 18 the service goes to the foreground with an empty notification, and any
        // failure is ignored. PRIORITY_MAX exists only from API 16, hence the inner check.
        if (Build.VERSION.SDK_INT < 18) {
            try {
                Notification localNotification = new Notification();
                localNotification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
                if (Build.VERSION.SDK_INT > 15) {
                    localNotification.priority = Notification.PRIORITY_MAX;
                }
                startForeground(10811, localNotification);
            } catch (Exception localException) {
            }
        }
        // One receiver object is registered three times: for screen on/off, for media mount/eject,
        // and for a local broadcast action.
        browserOperator = new BrowserOperator(appContext);
        BrowserOperator operator = browserOperator;
        IntentFilter screenFilter = new IntentFilter("android.intent.action.SCREEN_ON");
        screenFilter.addAction("android.intent.action.SCREEN_OFF");
        operator.context.registerReceiver(operator, screenFilter);
        IntentFilter mediaFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        mediaFilter.addAction("android.intent.action.MEDIA_EJECT");
        // Media mount broadcasts carry a file: URI, so the filter needs this scheme to match them.
        mediaFilter.addDataScheme("file");
        operator.context.registerReceiver(operator, mediaFilter);
        IntentFilter localFilter = new IntentFilter("com.apus.browser.action.CKUGR");
        LocalBroadcastManager.getInstance(operator.context).registerReceiver(operator, localFilter);
        // Runs off the main thread; the disk cache is launched only when no channel id is stored.
        BackgroundTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                if (!AppUtil.hasChannelId(appContext)) {
                    DiskCacheLauncher.launchDiskCache(CoreService.this.getApplicationContext());
                }
            }
        });

        setUpClipboardWatcher(appContext);

        showSearchboxNotification();

        // Screen-on is registered too, but localeReceiver acts only on locale changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(localeReceiver, filter);

        AppGraph.get().guruLib.registerUpdateResultHandler(updateResultHandler);
        // Reports 1 to counter 11150 on each creation; onDestroy does the same with 11292.
        FeatureStats.reportCounterStat(appContext, 11150, 1);
    }
    /**
     * Does all its work on the first call only, while clipboardWatcher is null. If the clipboard
     * lookup fails, the exception is swallowed and the watcher has no manager, but the search
     * listener is still added and the controller still created.
     */
    private void setUpClipboardWatcher(Context appContext) {
        if (clipboardWatcher == null) {
            clipboardWatcher = new ClipboardWatcher();
            clipListener = new ClipSearchListener(CoreService.this);
            ClipboardWatcher watcher = clipboardWatcher;
            if (watcher.clipboardManager == null) {
                try {
                    watcher.clipboardManager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    watcher.primaryClipListener = new PrimaryClipChangeListener(watcher);
                    if (watcher.clipboardManager != null) {
                        watcher.clipboardManager.addPrimaryClipChangedListener(watcher.primaryClipListener);
                    }
                } catch (Exception e) {
                }
            }
            synchronized (watcher.listeners) {
                watcher.listeners.add(clipListener);
            }

            // Created after the listener is added, so a clip change arriving first finds a null
            // controller and is skipped.
            clipSearchController = new ClipboardSearchController(appContext);
        }
    }

    /**
     * Always builds a fresh notifier, cancelling any existing one first. It is shown only if the
     * searchbox setting is enabled, but stays assigned either way so later show or cancel actions
     * find it.
     */
    private void showSearchboxNotification() {
        if (searchboxNotifier != null) {
            cancelSearchbox();
        }
        searchboxNotifier = new SearchboxNotifier(appContext);
        if (DefaultBrowserChecker.isSearchboxEnabled(appContext)) {
            searchboxNotifier.show();
        }
    }

    /**
     * On a locale change, cancels and rebuilds the searchbox notification. cancelSearchbox sets
     * the field to null, so showSearchboxNotification does not cancel a second time.
     */
    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                if (searchboxNotifier != null) {
                    cancelSearchbox();
                    showSearchboxNotification();
                }
            }
        }
    };

    /**
     * A null intent, as delivered on a sticky restart, or an empty action skips straight to the
     * download refresh. START_STICKY asks the system to restart the service after it is killed.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                boolean checkUpdate = "com.selvivo.browser.action.check_update".equals(action);
                // Both actions either install an already downloaded update, or show its message
                // and start one download. downloadStarted stops repeated intents from queueing a
                // second UpdateApkDownloadTask. With no update info, nothing happens beyond the
                // event.
                if (checkUpdate || "action_broadcast_upd_dld".equals(action)) {
                    UpdateController updateController = AppGraph.get().guruLib.updateController;
                    if (updateController.updateInfo != null) {
                        if (updateController.updateInfo.isDownloaded()) {
                            UpdateInstaller.install(updateController.context, updateController.updateInfo);
                        } else {
                            ToastHelper.show(updateController.context,
                                    updateController.context.getString(updateController.updateInfo.messageResId));
                            if (!updateController.downloadStarted) {
                                updateController.downloadStarted = true;
                                BackgroundTaskExecutor.getInstance().execute(new UpdateApkDownloadTask(updateController));
                            }
                        }
                    }

                    Bundle e = new Bundle();
                    e.putString("name_s", "update");
                    // Records which action arrived: tips for check_update, notification for the
                    // download broadcast.
                    if (checkUpdate) {
                        e.putString("from_source_s", "tips");
                    } else {
                        e.putString("from_source_s", "notification");
                    }
                    EventTracker.sendEvent(67262581, e);
                } else if ("com.selvivo.browser.action.statistic_onstop".equals(action)) {
                    GuruLibOperator guruLib = AppGraph.get().guruLib;
                    if (guruLib.config.enabled) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Send at most once every five minutes, or again if the clock went back.
                        if (currentTimeMillis < GuruLibOperator.lastStopStatTime
                                || currentTimeMillis - GuruLibOperator.lastStopStatTime > 300000L) {
                            // The static timestamp is set before the task starts. For example,
                            // stops at 0 s and 200 s send once, and a stop at 301 s sends again.
                            GuruLibOperator.lastStopStatTime = currentTimeMillis;
                            // Version 0 until an update has been found.
                            UpdateController updates = guruLib.updateController;
                            int versionCode = updates.updateInfo == null ? 0 : updates.updateInfo.versionCode;
                            new StatsTask(guruLib.context, guruLib.getBasicInfo(), guruLib.config.params,
                                    false, false, true, versionCode).start();
                        }
                    }
                } else if ("com.selvivo.browser.show.searchbox.notification".equals(action)) {
                    if (searchboxNotifier != null) {
                        // The extra defaults to false, so an intent without it cancels the
                        // notification.
                        if (intent.getBooleanExtra("extra_show_searchbox_notification", false)) {
                            searchboxNotifier.show();
                        } else {
                            cancelSearchboxNotification();
                        }
                    }
                } else if ("com.selvivo.browser.show.float.copy.view".equals(action)) {
                    if (clipSearchController != null) {
                        ClipboardSearchController controller = clipSearchController;
                        // Re-shows the last copied text only if the window already exists and is
                        // hidden; the flag passed here is true, while ClipSearchListener passes
                        // false for fresh text.
                        if (DefaultBrowserChecker.isClipboardSearchEnabled(controller.appContext)
                                && !TextUtils.isEmpty(controller.lastText)
                                && controller.floatWindow != null && !controller.floatWindow.isShown()) {
                            controller.floatWindow.showCopyText(controller.lastText, true);
                        }
                    }
                } else if ("com.selvivo.browser.restart.main.activity".equals(action)) {
                    if (browserOperator != null) {
                        if (browserOperator.handler != null) {
                            // Posts message 4 to BrowserOperator's handler after 100 ms; onDestroy
                            // removes any pending message 4.
                            browserOperator.handler.sendEmptyMessageDelayed(4, 100L);
                        }
                    }
                } else if ("com.selvivo.browser.schedule_activation".equals(action)) {
                    // Activation runs only for operation 21; the default of -1 ignores intents
                    // without the extra.
                    int operation = intent.getIntExtra("extra_tools_notify_operation", -1);
                    if (operation == 21) {
                        activate(CoreService.this);
                    }
                }
            }
        }
        // Runs for every start command, including null intents and unknown actions.
        if (downloadManager != null) {
            downloadManager.refresh();
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clipboardWatcher != null) {
            ClipboardWatcher watcher = clipboardWatcher;
            try {
                if (watcher.clipboardManager != null) {
                    watcher.clipboardManager.removePrimaryClipChangedListener(watcher.primaryClipListener);
                }
            } catch (Exception e) {
            } finally {
                // Cleared in finally, so ClipSearchListener is dropped even if removing the system
                // listener throws.
                watcher.listeners.clear();
            }
        }
        if (browserOperator != null) {
            BrowserOperator operator = browserOperator;
            // One unregisterReceiver call removes both context registrations made with this
            // receiver object; the local registration needs its own call.
            operator.context.unregisterReceiver(operator);
            LocalBroadcastManager.getInstance(operator.context).unregisterReceiver(operator);
            if (operator.handler != null) {
                operator.handler.removeMessages(4);
            }
        }
        if (searchboxNotifier != null) {
            cancelSearchbox();
        }
        if (downloadManager != null) {
            // Only the content observer is detached; the shared DownloadManager.instance stays in
            // place.
            downloadManager.context.getContentResolver().unregisterContentObserver(downloadManager.contentObserver);
        }
        // Registered unconditionally in onCreate, so it is removed unconditionally here.
        unregisterReceiver(localeReceiver);

        AppGraph.get().guruLib.unregisterUpdateResultHandler(updateResultHandler);
        updateResultHandler = null;

        FeatureStats.reportCounterStat(appContext, 11292, 1);
    }

    /**
     * Binding is not offered: every intent gets a null binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            intent.getAction();
        }
        return null;
    }

    /**
     * From API 18 this also leaves the foreground state and removes its notification; below 18 the
     * foreground started in onCreate stays. The notifier is set to null, so the next
     * showSearchboxNotification builds a new one.
     */
    private void cancelSearchbox() {
        if (Build.VERSION.SDK_INT >= 18) {
            stopForeground(true);
        }
        if (searchboxNotifier != null) {
            try {
                SearchboxNotifier notifier = searchboxNotifier;
                if (notifier.handler != null) {
                    notifier.handler.removeMessages(256);
                }
            } catch (Exception e) {
            }
            cancelSearchboxNotification();
            searchboxNotifier = null;
        }
    }

    /**
     * Cancels notification 4368 but keeps the notifier, so a later show action can display it
     * again. A null notifier throws inside the try, and the exception is swallowed.
     */
    private final void cancelSearchboxNotification() {
        try {
            SearchboxNotifier notifier = searchboxNotifier;
            notifier.notificationManager.cancel(4368);
        } catch (Exception e) {
        }
    }


    /**
     * Prints one block per tracked download for dumpsys. Cookies and referer are reported only as
     * yes or no, never their values.
     */
    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        for (DownloadInfo download : downloadManager.downloads.values()) {
            writer.println("DownloadInfo:");
            writer.print("  mId=");
            writer.print(download.id);
            writer.print(" mLastMod=");
            writer.print(download.lastMod);
            writer.print(" mPackage=");
            writer.print(download.packageName);
            writer.print(" mUid=");
            writer.println(download.uid);

            writer.print("  mUri=");
            writer.print(download.uri);
            writer.print(" mMimeType=");
            writer.print(download.mimeType);
            writer.print(" mCookies=");
            writer.print(download.cookies != null ? "yes" : "no");
            writer.print(" mReferer=");
            writer.println(download.referer != null ? "yes" : "no");

            writer.print("  mUserAgent=");
            writer.println(download.userAgent);

            writer.print("  mFileName=");
            writer.println(download.fileName);

            writer.print("  mStatus=");
            writer.print(download.status);
            writer.print(" mCurrentBytes=");
            writer.print(download.currentBytes);
            writer.print(" mTotalBytes=");
            writer.println(download.totalBytes);

            writer.print("  mNumFailed=");
            writer.print(download.numFailed);
            writer.print(" mRetryAfter=");
            writer.println(download.retryAfter);
        }
    }

    /**
     * Checks on the calling thread whether activation is due, then fills a second Activator on a
     * background thread and sends it. Any exception there, including an IOException from
     * getStatDataList, is swallowed.
     */
    public static void activate(final Context context) {
        Activator activator = new Activator(context);
        if (!activator.shouldActivate()) {
            return;
        }
        BackgroundTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Activator activator = new Activator(context);
                    String s1 = StringPrefs.getString(context, "app_version");
                    String s2 = StringPrefs.getString(context, "app_build");
                    if (TextUtils.isEmpty(s1)) {
                        s1 = "0";
                    }
                    // Version name is version.build, with 0 for a missing version; e.g. version 5
                    // and build 12 give "5.12".
                    s2 = s1 + "." + s2;
                    activator.clientVersionName = s2;
                    activator.productId = 590;
                    boolean isPad = context.getResources().getBoolean(R.bool.tablet);
                    // The tablet resource flag is sent as 1 or 0.
                    activator.isPad = isPad ? 1 : 0;
                    activator.statDataList = getStatDataList(context);
                    activator.doActivate();
                } catch (Exception e) {
                    // ignored.
                }
            }
        });
    }
}
