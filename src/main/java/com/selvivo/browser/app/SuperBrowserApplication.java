package com.selvivo.browser.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvivo.browser.service.CoreService;

import unnamed.AppBootstrap;
import unnamed.CallShowSwitches;
import unnamed.AppGlobals2;
import unnamed.BrowserCacheConfig;
import unnamed.BrowserExtrasProvider;
import unnamed.BrowserStatisticsService;
import unnamed.CallShowConfig;
import unnamed.ChargeMonitor;
import unnamed.CounterStatListener;
import unnamed.DeviceInfo;
import unnamed.EventTracker;
import unnamed.JobRegistry;
import unnamed.MainActivityBridge;
import unnamed.NotifyConfig;
import unnamed.ScheduleConfig;
import unnamed.ScheduledJob;
import unnamed.ScreenNotifyController;
import unnamed.SearchSdkSettings;
import unnamed.StatsBridge;
import unnamed.UpdateScheduler;

/**
 * The application: holds the process-wide context that the code reads and starts the bundled
 * modules.
 */
public class SuperBrowserApplication extends Application {
    public static Context appContext;
    private static boolean nightModeActive;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        AppGlobals2.appContext = this;
        ChargeMonitor.startDelayed(this);
        BrowserStatisticsService.registerService();
        CallShowSwitches.statsSink = new CounterStatListener();
        StatsBridge.init(new EventTracker.DefaultStatsConfig(), new BrowserExtrasProvider());
        // call show: the phone-state monitor runs while its switch is on
        CallShowConfig.initForceSetting(this);
        CallShowSwitches.setFlag(this, CallShowSwitches.getFlag(this));
        // notification cleaner: its screen-on receiver with the features it checks
        ScreenNotifyController screen = ScreenNotifyController.getInstance(this);
        screen.notifyTimeEnabled = screen.boostCleanEnabled = screen.usageGuideEnabled = screen.cleanEnabled = true;
        NotifyConfig.getInstance().nativeAd = CallShowSwitches.statsSink;
        NotifyConfig.getInstance().interstitialAd = new MainActivityBridge(this);
        registerReceiver(screen.screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        // update: the self-update module with the browser's settings
        AppBootstrap.initialize(this, new BrowserCacheConfig(this).buildConfig());
        // search: who this client is to the search protocol server
        SearchSdkSettings.packageName = getPackageName();
        SearchSdkSettings.clientId = DeviceInfo.getClientId(this);
        // account sync: the job that the sync adapter runs against the sync server
        ScheduledJob syncJob = new ScheduledJob(System.getProperty("pluto.sync.url"), ScheduleConfig.intervalSeconds);
        UpdateScheduler.pendingJobs.put(2001, syncJob);
        JobRegistry.jobs.put(2001, syncJob);
        // browser core: the long-running service (clipboard search, search-box notification)
        startService(new Intent(this, CoreService.class));
    }

    /** Called by the browser window when night mode is switched. */
    public static void setActive(boolean nightMode) {
        nightModeActive = nightMode;
    }
}
