/*
 * The browser's main screen. onCreate joins a UiController and a BrowserContentController view by
 * pointing each at the other, then restores the saved browser state from a parcel file or starts
 * fresh from the launch intent. Lifecycle callbacks pass through to the controller, which pauses
 * and resumes tabs, saves state and tears everything down. They also time foreground spans with
 * paired timestamp fields that are reset to zero once reported. Intents, keys, touches, menus and
 * activity results are routed to the controller or the view, and every route checks for the nulls
 * left after onDestroy.
 */
package com.selvivo.browser.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.support.v4.content.LocalBroadcastManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.goldeness.browser.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvivo.browser.app.ProcessBaseActivity;
import com.selvivo.browser.download_v2.DownloadController;
import com.selvivo.browser.service.CoreService;
import com.selvivo.browser.settings.SetDefaultBrowserActivity;
import com.selvivo.nativenews.activity.NewsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.neptune.extention.PlanetNeptune;
import org.galvalor.sdk.activity.LockerFullScreenGuideActivity;

import unnamed.AdBlockHostManager;
import unnamed.AdBlockInitializer;
import unnamed.AssetPathUtil;
import unnamed.AddressCheckManager;
import unnamed.AddressDataChecker;
import unnamed.AppLifecycleTracker;
import unnamed.ApplicationHolder;
import unnamed.BackgroundTaskExecutor;
import unnamed.BookmarkCallback;
import unnamed.BookmarkItem;
import unnamed.BrowserContentController;
import unnamed.BrowserDataManager;
import unnamed.BrowserSettings;
import unnamed.BrowserStateSaver;
import unnamed.BrowserUtils;
import unnamed.BrowserView;
import unnamed.CacheCleanupTask;
import unnamed.DefaultPrefs;
import unnamed.DeviceInfo;
import unnamed.DialogManager;
import unnamed.DownloadNameDialog;
import unnamed.EventLogger;
import unnamed.EventTracker;
import unnamed.FileChooserRequest;
import unnamed.FileDeleter;
import unnamed.ForceZoomScripts;
import unnamed.GuideNotifier;
import unnamed.LockerPrefs;
import unnamed.OptionMenuFragment;
import unnamed.PrefsUtils;
import unnamed.CommonConfig;
import unnamed.ScreenStateReceiver;
import unnamed.SettingsObserver;
import unnamed.SignatureManager;
import unnamed.StorageDirProvider;
import unnamed.StoragePathHelper;
import unnamed.TabContentHolder;
import unnamed.TabManager;
import unnamed.TabState;
import unnamed.TabWebHolder;
import unnamed.UiController;

public class SuperBrowserActivity extends ProcessBaseActivity implements BookmarkCallback, OptionMenuFragment.MenuCallback {
    public static int sDefaultIndex = -1;
    /**
     * Application context, used for every settings lookup, counter and background task in this
     * class so none of them needs the activity itself.
     */
    Context mAppContext;
    /**
     * Created on the first window focus and unregistered in onDestroy. It stays null until that
     * first focus, which is why onDestroy checks it.
     */
    private ScreenStateReceiver mScreenReceiver;
    /**
     * View side of the browser, a BrowserContentController. onDestroy sets it and mController to
     * null, so every later callback checks them first.
     */
    private BrowserView mUiController;
    private UiController mController;
    private Bundle mSavedState;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Start of the current onStart-to-onStop span. Zero means no span is open; onStop reports the
     * span and zeroes it.
     */
    private long mStartTimeMillis;
    /**
     * Time between the last hide, recorded in onStop, and this start. It is clamped to 0 when
     * negative or over 7 days and is sent with the span's event.
     */
    private long mLastStartInterval;
    /**
     * Start of the current onResume-to-onPause span; zero means no span is open.
     */
    private long mResumeTimeMillis;
    /**
     * Time between the last pause and this resume, clamped to 0 outside the 0 to 7 day range.
     */
    private long mLastResumeInterval;
    /**
     * Wall time when the activity last resumed; onPause turns the gap into foreground seconds and
     * resets it to 0.
     */
    private long mForegroundSince = 0;
    /**
     * True until the window first gains focus, so the one-time setup in onWindowFocusChanged runs
     * once per activity instance.
     */
    private boolean mFirstFocusPending = true;
    /**
     * Set by the screen on/off listener. onStop uses it to decide whether to start the statistics
     * service; onResume and onStop clear it.
     */
    boolean mScreenStateChanged = false;
    private long mPendingTimestamp = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle stateExtra = null;
        boolean parcelExists = true;
        this.mAppContext = getApplicationContext();
        // Registers GuideNotifier's screen on/off receiver on its stored context. Failures are
        // swallowed, and onDestroy unregisters it the same way.
        GuideNotifier instance = GuideNotifier.getInstance(ApplicationHolder.getInstance(this.mAppContext).context);
        if (instance.context != null) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                instance.context.registerReceiver(instance.screenOnReceiver, intentFilter);
            } catch (Exception unused) {
            }
        }
        ApplicationHolder instance2 = ApplicationHolder.getInstance(this.mAppContext);
        if (instance2.context != null) {
            // The full-screen guide opens only while the stored count is 0 or less. The count is
            // written back plus one before the launch, so a stored 0 becomes 1 and later launches
            // skip the guide.
            int showTimes = LockerPrefs.getInt(instance2.context, "locker.full.screen.show.times");
            if (showTimes <= 0) {
                LockerPrefs.putInt(instance2.context, "locker.full.screen.show.times", showTimes + 1);
                Intent intent = new Intent(instance2.context, LockerFullScreenGuideActivity.class);
                // The start goes through an application context, not an activity, and Android
                // requires a new task flag for that.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                instance2.context.startActivity(intent);
            }
        }
        Context applicationContext = this.mAppContext;
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
        // The channel user property is set only on the first run. The flag is cleared in memory
        // and in prefs so later creates skip this block.
        if (BrowserSettings.getInstance(applicationContext).firebaseFirstInit && this.mFirebaseAnalytics != null) {
            this.mFirebaseAnalytics.setUserProperty("UserChannel", DeviceInfo.getChannel(this));
            BrowserSettings instance3 = BrowserSettings.getInstance(applicationContext);
            instance3.firebaseFirstInit = false;
            DefaultPrefs.putBoolean(instance3.context, "firebase_first_init", false);
        }
        Bundle eventParams = new Bundle();
        // app_open is logged on every create, with the creation time in the score parameter.
        eventParams.putString("score", "onCreate " + System.currentTimeMillis());
        if (this.mFirebaseAnalytics != null) {
            this.mFirebaseAnalytics.logEvent("app_open", eventParams);
        }
        // First entry into this screen. The flag is cleared and the current time is stored as the
        // weather config update time.
        if (BrowserSettings.getInstance(this.mAppContext).firstEnterMainActivity) {
            BrowserSettings instance4 = BrowserSettings.getInstance(this.mAppContext);
            instance4.firstEnterMainActivity = false;
            DefaultPrefs.putBoolean(instance4.context, "sp_key_first_enter_main_activity", false);
            BrowserSettings instance5 = BrowserSettings.getInstance(this.mAppContext);
            instance5.mahaloConfigTime = System.currentTimeMillis();
            DefaultPrefs.putLong(instance5.context, "sp_key_mahalo_weather_config_update_time", instance5.mahaloConfigTime);
        }
        this.mSavedState = bundle;
        // Called before the UI exists, so a launch marked for news opens NewsActivity on top of
        // this activity as it is being built.
        handleFromExtra(getIntent());
        boolean nightMode = BrowserSettings.getInstance(this.mAppContext).nightMode;
        // A stored last update time of 0 marks a first run. The same timestamp is then saved as
        // both the home-ad install time and the last update time.
        if (DefaultPrefs.getLong(this.mAppContext, "sp_key_last_update_time") == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            BrowserSettings instance6 = BrowserSettings.getInstance(this.mAppContext);
            instance6.installTimeForHomeAd = currentTimeMillis;
            DefaultPrefs.putLong(instance6.context, "install_time_for_home_ad", instance6.installTimeForHomeAd);
            DefaultPrefs.putLong(this.mAppContext, "sp_key_last_update_time", currentTimeMillis);
        }
        // The controller's flag is true for a fresh launch (no saved bundle) and the view's flag
        // is true for a recreation. Both get the night mode read above.
        this.mController = new UiController(this, bundle == null, nightMode);
        this.mUiController = new BrowserContentController(this, this.mController, bundle != null, nightMode);
        UiController uiController = this.mController;
        BrowserView browserView = this.mUiController;
        // The controller, its tab manager and its download controller all get the same view here,
        // before startUp or restoreState below run through them.
        uiController.browserView = browserView;
        if (uiController.tabManager != null) {
            uiController.tabManager.uiController = browserView;
        }
        if (uiController.downloadController != null) {
            uiController.downloadController.browserView = browserView;
        }
        try {
            // A state bundle may also come in the launch intent. Any exception while reading it
            // leaves stateExtra null.
            stateExtra = getIntent().getBundleExtra("state");
        } catch (Exception unused2) {
        }
        // The intent's state is used only when the system gave no saved bundle; a system bundle
        // always wins.
        if (!(stateExtra == null || bundle != null)) {
            bundle = stateExtra;
        }
        UiController uiController2 = this.mController;
        Intent launchIntent = getIntent();
        boolean savedStateExists = false;
        if (uiController2.stateSaver != null) {
            BrowserStateSaver browserStateSaver = uiController2.stateSaver;
            // parcelExists starts as true, so savedStateExists ends up true only when a state
            // saver exists and browser_state.parcel is present in the files dir.
            if (!new File(browserStateSaver.appContext.getFilesDir(), "browser_state.parcel").exists()) {
                parcelExists = false;
            }
            savedStateExists = parcelExists;
        }
        // The URL is read from the intent first, then prepareIntent runs on the same intent, and
        // the URL goes to startUp unchanged.
        String urlFromIntent = uiController2.getUrlFromIntent(launchIntent);
        uiController2.prepareIntent(launchIntent);
        // Restore from the parcel only when a state saver exists, the parcel file exists and
        // restoreLastWebpageOnStartup is on. For example, a present parcel with the setting off
        // still goes to startUp with the bundle chosen above.
        if (uiController2.stateSaver == null || !savedStateExists || !BrowserSettings.getInstance(uiController2.context).restoreLastWebpageOnStartup) {
            uiController2.startUp(bundle, launchIntent, urlFromIntent);
        } else {
            uiController2.stateSaver.restoreState(launchIntent);
        }
        EventLogger.reportCounterStat(this.mAppContext, 11151, 1);
        AppLifecycleTracker.onActivityCreated(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlanetNeptune.c();
        if (this.mUiController != null) {
            this.mUiController.onStart();
        }
        if (this.mController != null) {
            // Cleared so that onNewIntent passes false for stopped to loadUrl while the activity
            // is visible. If a state save is pending, the saved state is dropped here.
            this.mController.stopped = false;
            if (this.mController.stateSaver != null && this.mController.stateSavePending) {
                this.mController.stateSaver.clearSavedState();
            }
        }
        EventLogger.reportCounterStat(this.mAppContext, 11001, 1);
        EventTracker.logMarkerEvent("show_browser_main_ui");
        CommonConfig instance = CommonConfig.getInstance(this.mAppContext);
        // The cloud host file is checked only when cloud ad block is available and the user's ad
        // block setting is on. The elapsed-time test also fires when the clock has moved back and
        // the difference is negative.
        if (instance.isCloudAdblockEnabled() && BrowserSettings.getInstance(this.mAppContext).adBlockEnabled) {
            long lastDownloadTime = PrefsUtils.getLong(this.mAppContext, "service_process_sp", "sp_download_host_file_time_new", 0);
            long currentTimeMillis = System.currentTimeMillis();
            // Re-check the ad block host file at most every three days
            if (currentTimeMillis - lastDownloadTime < 0 || currentTimeMillis - lastDownloadTime > 259200000) {
                AdBlockHostManager instance2 = AdBlockHostManager.getInstance(this.mAppContext);
                int savedVersion = DefaultPrefs.getInt(instance2.appContext, "sp_adblock_host_file_version_code_new", 0);
                // The file is updated only when the configured version is newer than the stored
                // one. With no stored version (0) and the property's default of 1, the first check
                // updates.
                if (instance2.propertyLoader.getIntProperty("adblock.file_version_code", 1) > savedVersion) {
                    instance2.updateHostFile();
                }
            }
        }
        // Without cloud ad block, the local ad block is initialized and released and the
        // downloaded hosts.txt is deleted. The stored version is reset to 0 so that a later cloud
        // check sees any version of 1 or more as newer.
        if (!instance.isCloudAdblockEnabled()) {
            AdBlockInitializer.init(this.mAppContext);
            AdBlockInitializer.release();
            AdBlockHostManager instance3 = AdBlockHostManager.getInstance(this.mAppContext);
            try {
                File file = new File(instance3.appContext.getFilesDir() + File.separator + "hosts.txt");
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            DefaultPrefs.putInt(this.mAppContext, "sp_adblock_host_file_version_code_new", 0);
        }
        AppLifecycleTracker.onActivityStarted(this);
        // A span opens only when none is open. Example: last hidden at 1,000,000 ms and started at
        // 1,060,000 gives an interval of 60,000. A hide time of 0, the value reset below, gives an
        // interval of the whole epoch time, which is over 7 days and so becomes 0.
        if (this.mStartTimeMillis == 0) {
            this.mStartTimeMillis = System.currentTimeMillis();
            long lastHideTime = BrowserSettings.getInstance(this.mAppContext).mainActivityLastHideTime;
            this.mLastStartInterval = this.mStartTimeMillis - lastHideTime;
            if (this.mLastStartInterval < 0 || this.mLastStartInterval > 604800000) {
                this.mLastStartInterval = 0;
            }
            BrowserSettings instance4 = BrowserSettings.getInstance(this.mAppContext);
            instance4.setMainActivityLastHideTime(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen change followed by a resume, with no stop in between, does not count toward
        // starting the statistics service in onStop.
        if (this.mScreenStateChanged) {
            this.mScreenStateChanged = false;
        }
        // Read by onPause to count foreground seconds.
        this.mForegroundSince = System.currentTimeMillis();
        if (this.mController != null) {
            UiController uiController = this.mController;
            // The current tab resumes on every onResume, whether or not the controller counted
            // itself as paused.
            TabState tabState = uiController.tabManager.currentTab;
            if (tabState != null) {
                tabState.resume();
            }
            // isPaused is set by onPause, so the block below runs once per pause and not again on
            // a repeated resume.
            if (uiController.isPaused) {
                uiController.isPaused = false;
                if (uiController.browserView != null) {
                    uiController.browserView.onResume();
                }
                // Quick mode and the font size (default 100) are reloaded because settings may
                // have changed while paused. The size is applied as zoom to every normal and
                // incognito tab.
                uiController.quickMode = BrowserSettings.getInstance(uiController.context).quickMode;
                uiController.fontSize = DefaultPrefs.getInt(uiController.context, "sp_key_new_font_size_setting", 100);
                TabManager tabManager = uiController.tabManager;
                int fontSize = uiController.fontSize;
                if (tabManager.normalTabs != null) {
                    for (TabState tabState2 : tabManager.normalTabs) {
                        tabState2.setZoom(fontSize);
                    }
                }
                if (tabManager.incognitoTabs != null) {
                    for (TabState tab : tabManager.incognitoTabs) {
                        tab.setZoom(fontSize);
                    }
                }
                // Every tab, incognito first, re-reads its theme, for example after night mode
                // changed elsewhere.
                TabManager tabManager2 = uiController.tabManager;
                if (tabManager2.incognitoTabs != null) {
                    for (TabState tab : tabManager2.incognitoTabs) {
                        tab.refreshTheme();
                    }
                }
                if (tabManager2.normalTabs != null) {
                    for (TabState tab : tabManager2.normalTabs) {
                        tab.refreshTheme();
                    }
                }
                uiController.lastCacheClearTime = BrowserSettings.getInstance(uiController.context).clearWebviewCacheTime;
                // Cache cleanup runs on the background executor once more than 3 days have passed
                // since the last clear. A stored clear time of 0 always qualifies.
                if (System.currentTimeMillis() - uiController.lastCacheClearTime > 259200000) {
                    BackgroundTaskExecutor.getInstance().execute(new CacheCleanupTask(uiController));
                }
                if (uiController.downloadController != null) {
                    DownloadController downloadController = uiController.downloadController;
                    if (downloadController.dialogs != null) {
                        // Download name dialogs still on screen refresh their save path, which may
                        // have changed in settings while paused. Null or hidden dialogs are
                        // skipped.
                        for (DownloadNameDialog downloadNameDialog : downloadController.dialogs) {
                            if (downloadNameDialog != null && downloadNameDialog.isShowing()) {
                                downloadNameDialog.refreshSavePath();
                            }
                        }
                    }
                }
            }
        }
        // Opens the resume span the same way onStart opens the start span. The stored pause time
        // is reset to 0 afterward.
        if (this.mResumeTimeMillis == 0) {
            this.mResumeTimeMillis = this.mForegroundSince;
            long lastPauseTime = BrowserSettings.getInstance(this.mAppContext).mainActivityLastPauseTime;
            this.mLastResumeInterval = this.mResumeTimeMillis - lastPauseTime;
            if (this.mLastResumeInterval < 0 || this.mLastResumeInterval > 604800000) {
                this.mLastResumeInterval = 0;
            }
            BrowserSettings instance = BrowserSettings.getInstance(this.mAppContext);
            instance.setMainActivityLastPauseTime(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        long currentTimeMillis = System.currentTimeMillis();
        // The foreground time is measured in whole seconds. For example, 2500 ms gives
        // foregroundSeconds = 2. If mForegroundSince is 0, the difference is the whole epoch time,
        // which is why 13014 also requires mForegroundSince > 0.
        if (currentTimeMillis > this.mForegroundSince) {
            int foregroundSeconds = (int) ((currentTimeMillis - this.mForegroundSince) / 1000);
            if (foregroundSeconds > 0) {
                EventLogger.reportCounterStat(this, 13001, foregroundSeconds);
                EventLogger.reportCounterStat(this, 13013, foregroundSeconds);
            }
            // foregroundSeconds counts seconds, but it is compared with 604800000, which is the
            // 7-day value in milliseconds.
            if (this.mForegroundSince > 0 && foregroundSeconds > 0 && foregroundSeconds <= 604800000) {
                EventLogger.reportCounterStat(this, 13014, foregroundSeconds);
            }
        }
        // Marks the activity as no longer in the foreground until onResume sets the time again.
        this.mForegroundSince = 0;
        if (this.mController != null) {
            UiController uiController = this.mController;
            // Runs once per resume. It drops the tab content holder and dismisses its dialog,
            // saves state when the view asks for it, then pauses the current tab and the view and
            // cancels location requests.
            if (!uiController.isPaused) {
                if (uiController.tabContentHolder != null) {
                    TabContentHolder tabContentHolder = uiController.tabContentHolder;
                    if (tabContentHolder.webHolder != null) {
                        TabWebHolder tabWebHolder = tabContentHolder.webHolder;
                        DialogManager.dismiss(tabWebHolder.dialog);
                        tabWebHolder.dialog = null;
                        tabContentHolder.webHolder = null;
                    }
                    uiController.tabContentHolder = null;
                }
                if (uiController.browserView.shouldSaveState()) {
                    uiController.saveState();
                }
                uiController.isPaused = true;
                TabState tabState = uiController.tabManager.currentTab;
                if (tabState != null) {
                    tabState.pause();
                }
                if (uiController.browserView != null) {
                    uiController.browserView.onPause();
                }
                if (uiController.locationHelper != null) {
                    uiController.locationHelper.cancel();
                }
            }
        }
        // The pause time stored here is read by the next onResume to compute mLastResumeInterval.
        BrowserSettings instance = BrowserSettings.getInstance(this.mAppContext);
        instance.setMainActivityLastPauseTime(currentTimeMillis);
        // The resume span is reported only when it lies between 0 and 7 days. It is then zeroed so
        // the next onResume opens a new one.
        if (this.mResumeTimeMillis > 0) {
            long resumeDuration = currentTimeMillis - this.mResumeTimeMillis;
            if (resumeDuration >= 0 && resumeDuration <= 604800000) {
                EventTracker.logTimedEvent("browser_main_ui_resume", resumeDuration, this.mLastResumeInterval);
            }
            this.mResumeTimeMillis = 0;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.mController != null) {
            UiController uiController = this.mController;
            // The stopped flag is also passed as loadUrl's last argument when onNewIntent delivers
            // a URL while the activity is hidden.
            uiController.stopped = true;
            uiController.onStopped();
        }
        EventLogger.reportCounterStat(this.mAppContext, 11002, 1);
        // The statistics service starts when the screen turned on or off since the last resume, or
        // when the activity is finishing. The explicit action and package address the app's own
        // service.
        if (this.mScreenStateChanged || isFinishing()) {
            startService(new Intent(this, CoreService.class).setAction("com.selvivo.browser.action.statistic_onstop").setPackage("com.goldeness.browser"));
        }
        if (this.mScreenStateChanged) {
            this.mScreenStateChanged = false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        BrowserSettings instance2 = BrowserSettings.getInstance(this.mAppContext);
        // The hide time stored here is read by the next onStart for mLastStartInterval.
        instance2.setMainActivityLastHideTime(currentTimeMillis);
        // The start span is reported only when it lies between 0 and 7 days, then closed by
        // zeroing.
        if (this.mStartTimeMillis > 0) {
            long startDuration = currentTimeMillis - this.mStartTimeMillis;
            if (startDuration >= 0 && startDuration <= 604800000) {
                EventTracker.logTimedEvent("browser_main_ui", startDuration, this.mLastStartInterval);
            }
            this.mStartTimeMillis = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mController != null) {
            UiController uiController = this.mController;
            // The destroyed flag makes this teardown run at most once per controller.
            if (!uiController.destroyed) {
                uiController.destroyed = true;
                // With clear-on-exit on, web data and the WebView cache are cleared only if a
                // current WebView exists. Session data is cleared in either case.
                if (BrowserSettings.getInstance(uiController.context).clearCacheOnExit && uiController.tabManager != null) {
                    if (uiController.tabManager != null) {
                        WebView webView = uiController.tabManager.getCurrentWebView();
                        if (webView != null) {
                            BrowserDataManager.getInstance().clearWebData();
                            webView.clearCache(true);
                        }
                    }
                    BrowserDataManager.getInstance().clearSessionData();
                }
                // A file chooser request still open gets result 0, the canceled code, so the
                // page's callback is answered before the activity goes. handled is set by the 4103
                // path in onActivityResult.
                if (uiController.fileChooserRequest != null && !uiController.fileChooserRequest.handled) {
                    uiController.fileChooserRequest.onResult(0, null);
                    uiController.fileChooserRequest = null;
                }
                if (uiController.browserView != null) {
                    uiController.browserView.onDestroy();
                }
                // Null entries are skipped. Incognito tabs are released through TabManager before
                // they are destroyed, then both lists are emptied.
                if (uiController.tabManager != null) {
                    TabManager tabManager = uiController.tabManager;
                    for (TabState tabState : tabManager.normalTabs) {
                        if (tabState != null) {
                            tabState.destroy();
                        }
                    }
                    for (TabState tabState2 : tabManager.incognitoTabs) {
                        if (tabState2 != null) {
                            TabManager.releaseTab(tabState2);
                            tabState2.destroy();
                        }
                    }
                    tabManager.normalTabs.clear();
                    tabManager.incognitoTabs.clear();
                }
                if (uiController.settingsObserver != null) {
                    SettingsObserver settingsObserver = uiController.settingsObserver;
                    // Stops the settings observer so content changes no longer reach a destroyed
                    // controller.
                    settingsObserver.context.getContentResolver().unregisterContentObserver(settingsObserver.observer);
                    uiController.settingsObserver = null;
                }
                if (uiController.downloadController != null) {
                    DownloadController downloadController = uiController.downloadController;
                    if (downloadController.dialogs != null) {
                        for (DownloadNameDialog downloadNameDialog : downloadController.dialogs) {
                            if (downloadNameDialog != null && downloadNameDialog.isShowing()) {
                                DialogManager.dismiss(downloadNameDialog);
                            }
                        }
                    }
                }
                if (uiController.stateSaver != null) {
                    uiController.stateSaver.release();
                }
                // Exceptions are ignored, for example when the receiver was never registered.
                try {
                    LocalBroadcastManager.getInstance(uiController.context).unregisterReceiver(uiController.localReceiver);
                } catch (Exception unused) {
                }
                // Queued callbacks and messages are removed and the handler dropped, so nothing
                // posted earlier runs after destroy.
                if (uiController.handler != null) {
                    uiController.handler.removeCallbacksAndMessages(null);
                    uiController.handler = null;
                }
                // The address check singletons outlive this activity. Their queued work is cleared
                // here, and the data checker's callback is dropped only when it has a handler.
                AddressCheckManager addressCheckManager = AddressCheckManager.getInstance(uiController.context);
                if (addressCheckManager.debug) {
                    Log.d("SACController", "onDestroy: ");
                }
                if (addressCheckManager.handler != null) {
                    addressCheckManager.handler.removeCallbacksAndMessages(null);
                }
                if (addressCheckManager.dataManager != null) {
                    AddressDataChecker addressDataChecker = addressCheckManager.dataManager;
                    if (addressDataChecker.debug) {
                        Log.d("CheckAddressDataManager", "onDestroy: ");
                    }
                    if (addressDataChecker.handler != null) {
                        addressDataChecker.handler.removeCallbacksAndMessages(null);
                        addressDataChecker.callback = null;
                    }
                }
            }
        }
        // From here on every callback sees null and does nothing, or falls back to default
        // behavior.
        this.mUiController = null;
        this.mController = null;
        EventLogger.reportCounterStat(this.mAppContext, 11003, 1);
        // The receiver exists only if the window ever gained focus; its listener is dropped too.
        if (this.mScreenReceiver != null) {
            ScreenStateReceiver screenStateReceiver = this.mScreenReceiver;
            if (screenStateReceiver.receiver != null) {
                screenStateReceiver.context.unregisterReceiver(screenStateReceiver.receiver);
            }
            this.mScreenReceiver.listener = null;
        }
        // Matches the registration in onCreate; an exception when nothing is registered is
        // ignored.
        GuideNotifier instance = GuideNotifier.getInstance(ApplicationHolder.getInstance(this.mAppContext).context);
        if (instance.context != null) {
            try {
                instance.context.unregisterReceiver(instance.screenOnReceiver);
            } catch (Exception unused2) {
            }
        }
    }

    /**
     * Writes nothing and skips super, so no view or fragment state goes into the bundle; browser
     * state goes through the controller's saveState.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A marked intent opens NewsActivity before any URL handling.
        handleFromExtra(intent);
        if (this.mController != null) {
            UiController uiController = this.mController;
            TabState tabState = uiController.tabManager.currentTab;
            // With no current tab, the last tab in getAllTabs order is selected and used.
            if (tabState == null && (tabState = (TabState) uiController.tabManager.getAllTabs().get(uiController.tabManager.getTabCount() - 1)) != null) {
                uiController.tabManager.selectTab(tabState, false, (TabState) null);
            }
            if (tabState != null && intent != null) {
                // consumeIntent gets the first chance; if it returns true nothing else happens.
                if (!uiController.consumeIntent(intent, false)) {
                    // A saved page file name makes the tab load that file; only a null or empty
                    // name goes on to URL handling.
                    String stringExtra = intent.getStringExtra("extra_saved_page_file_name");
                    if (stringExtra == null || stringExtra.isEmpty()) {
                        String action = intent.getAction();
                        int flags = intent.getFlags();
                        // MAIN intents and intents with the 1048576 flag bit set are skipped, so
                        // they load nothing.
                        if (!"android.intent.action.MAIN".equals(action) && (1048576 & flags) == 0) {
                            uiController.prepareIntent(intent);
                            String urlFromIntent = uiController.getUrlFromIntent(intent);
                            // With no URL, only a voice search intent does anything; others are
                            // ignored.
                            if (TextUtils.isEmpty(urlFromIntent)) {
                                if (UiController.isVoiceSearchIntent(intent)) {
                                    uiController.startVoiceSearchIntent(intent);
                                }
                            } else if (!urlFromIntent.equals("http://www.default-browser.example") || !intent.getBooleanExtra("extra_in_set_default_browser", false)) {
                                // URLs starting with javascript:, checked on trimmed text ignoring
                                // case (11 is the prefix length), are dropped and never loaded.
                                if (urlFromIntent.trim().regionMatches(true, 0, "javascript:", 0, 11)) {
                                    return;
                                } else if (intent.getBooleanExtra("load_in_current", false)) {
                                    tabState.loadUrl(urlFromIntent);
                                } else if (intent.getBooleanExtra("load_in_incognito", false)) {
                                    uiController.loadUrl(urlFromIntent, true, false, false);
                                } else {
                                    uiController.loadUrl(urlFromIntent, false, false, uiController.stopped);
                                    EventLogger.reportCounterStat(uiController.context, 11177, 1);
                                }
                            } else {
                                BrowserSettings instance = BrowserSettings.getInstance(uiController.context);
                                // adEnabled is overwritten with whether the app is now the default
                                // browser. If it is, a toast confirms it; if not, the settings
                                // screen opens with its failure toast.
                                instance.adEnabled = BrowserUtils.isDefaultBrowser(instance.context);
                                if (BrowserSettings.getInstance(uiController.context).adEnabled) {
                                    DialogManager.showToast(uiController.context, uiController.context.getString(R.string.set_defalut_success_toast), 0);
                                    EventLogger.reportCounterStat(uiController.context, 11335, 1);
                                    return;
                                }
                                uiController.activity.startActivity(new Intent(uiController.context, SetDefaultBrowserActivity.class).putExtra("extra_show_set_fail_toast", true));
                            }
                        }
                    } else {
                        tabState.loadFile(stringExtra, false);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees every key first. Any key it does not handle logs the exit event and
        // falls through to the default handling.
        boolean handled = this.mController != null && this.mController.handleBackKey(keyCode);
        if (!handled) {
            Bundle bundle = new Bundle();
            bundle.putString("name_s", "exit");
            bundle.putString("from_source_s", "back_key");
            EventTracker.sendEvent(67262581, bundle);
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The view sees every touch for swipe and security handling before normal dispatch, and it
        // cannot consume them.
        if (this.mUiController != null) {
            this.mUiController.handleSwipeGesture(motionEvent);
            this.mUiController.handleSecurityTouch(motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single placeholder item so the menu key reaches onMenuOpened.
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * With a controller, the system menu never shows (returns false). Open popups are dismissed
     * and the browser's own menu is toggled instead.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (this.mController == null) {
            return super.onMenuOpened(featureId, menu);
        }
        UiController uiController = this.mController;
        if (uiController.browserView != null) {
            uiController.browserView.dismissPopups();
        }
        if (uiController.browserView != null) {
            uiController.browserView.toggleMenu();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (this.mController != null) {
            UiController uiController = this.mController;
            switch (requestCode) {
                // Each request code gets its own handling; unknown codes and a missing controller
                // do nothing.
                case 4097:
                    String savedUrl = null;
                    // -1 is RESULT_OK. On success the current tab's saved URL is handed to
                    // BrowserDataManager as the pending path.
                    if (resultCode == -1) {
                        TabState currentTab = uiController.tabManager.currentTab;
                        if (currentTab != null) {
                            savedUrl = currentTab.getSavedUrl();
                        }
                        if (!TextUtils.isEmpty(savedUrl)) {
                            BrowserDataManager.getInstance().setPendingPath(savedUrl, uiController);
                            return;
                        }
                        return;
                    }
                    return;
                // These three codes go to the view whatever the result code is.
                case 4098:
                case 4099:
                case 4100:
                    if (uiController.browserView != null) {
                        uiController.browserView.onActivityResult(requestCode, resultCode);
                        return;
                    }
                    return;
                case 4101:
                    // For a successful voice result the first recognized string is submitted as a
                    // query; an empty or missing list submits nothing.
                    String query = "";
                    if (resultCode == -1 && intent != null) {
                        ArrayList stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                        if (!(stringArrayListExtra == null || stringArrayListExtra.isEmpty())) {
                            Iterator it = stringArrayListExtra.iterator();
                            if (it.hasNext()) {
                                query = (String) it.next();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(query)) {
                        uiController.submitQuery(query);
                        return;
                    }
                    return;
                case 4102:
                    if (uiController.fileChooserRequest != null) {
                        uiController.fileChooserRequest.onResult(resultCode, intent);
                        return;
                    }
                    return;
                case 4103:
                    if (uiController.fileChooserRequest != null) {
                        FileChooserRequest fileChooserRequest = uiController.fileChooserRequest;
                        Uri[] uriArr = null;
                        // A URI comes from the result only when it is -1 with an intent. When the
                        // result is -1 with no intent, the capture URI is used instead. Example: a
                        // cancel gives null, so the callback receives a null array.
                        Uri uri = (resultCode == 0 || intent == null || resultCode != -1) ? null : intent.getData();
                        if (uri == null && intent == null && resultCode == -1 && fileChooserRequest.captureUri != null) {
                            uri = fileChooserRequest.captureUri;
                        }
                        if (uri != null) {
                            uriArr = new Uri[]{uri};
                        }
                        fileChooserRequest.callback.onReceiveValue(uriArr);
                        // Marking the request handled keeps onDestroy from sending it a second,
                        // canceled result.
                        fileChooserRequest.handled = true;
                        return;
                    }
                    return;
                // The view gets this code only on success.
                case 4104:
                    if (uiController.browserView != null && resultCode == -1) {
                        uiController.browserView.onActivityResult(requestCode, resultCode);
                        return;
                    }
                    return;
                case 4105:
                    if (uiController.browserView != null && resultCode == -1) {
                        uiController.browserView.onActivityResult(requestCode, resultCode);
                        // The site typed in HomeTopSiteAddActivity goes to the top sites.
                        BookmarkItem item = new BookmarkItem();
                        item.url = intent.getStringExtra("extra_data_top_site_url");
                        item.title = intent.getStringExtra("extra_data_top_site_title");
                        uiController.addWebsite(item);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Configuration orientation 2 is landscape, 1 is portrait. The view is told false for
        // landscape and true for portrait; other values change nothing.
        if (getResources().getConfiguration().orientation == 2) {
            if (this.mUiController != null) {
                this.mUiController.onOrientationChanged(false);
            }
        } else if (getResources().getConfiguration().orientation == 1 && this.mUiController != null) {
            this.mUiController.onOrientationChanged(true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Work here waits for the first focus and runs only once.
        if (hasFocus && this.mFirstFocusPending) {
            this.mFirstFocusPending = false;
            if (this.mUiController != null) {
                this.mUiController.onFirstWindowFocus();
            }
            this.mScreenReceiver = new ScreenStateReceiver(getApplicationContext());
            // Both screen events only raise the flag that onResume and onStop read.
            this.mScreenReceiver.listener = new ScreenStateReceiver.Listener() {
                @Override
                public final void onScreenOn() {
                    SuperBrowserActivity.this.mScreenStateChanged = true;
                }

                @Override
                public final void onScreenOff() {
                    SuperBrowserActivity.this.mScreenStateChanged = true;
                }
            };
            ScreenStateReceiver screenStateReceiver = this.mScreenReceiver;
            if (screenStateReceiver.receiver != null) {
                screenStateReceiver.context.registerReceiver(screenStateReceiver.receiver, screenStateReceiver.intentFilter);
            }
            // A one-time cleanup on a background thread. The flag is persisted before the files
            // are deleted, so it is not retried even if a deletion fails. The contents of the app
            // storage path and the download folder in external storage are deleted.
            if (!BrowserSettings.getInstance(this.mAppContext).hasImportedDownloadFile) {
                BackgroundTaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {
                        Context applicationContext = SuperBrowserActivity.this.mAppContext;
                        BrowserSettings instance = BrowserSettings.getInstance(applicationContext);
                        instance.hasImportedDownloadFile = true;
                        DefaultPrefs.putBoolean(instance.context, "sp_key_has_import_download_file", true);
                        File file = new File(StorageDirProvider.getStoragePath(applicationContext));
                        if (file.exists()) {
                            FileDeleter.delete(file.listFiles());
                        }
                        File file2 = new File(Environment.getExternalStorageDirectory(), "a5_browser_download");
                        if (file2.exists()) {
                            FileDeleter.delete(file2.listFiles());
                        }
                    }
                });
            }
            // Runs on every activity instance. Zoom on and zoom off scripts are built by prefixing
            // the asset script with a removeViewPort call, then storage paths and signatures are
            // initialized.
            BackgroundTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    ForceZoomScripts instance = ForceZoomScripts.getInstance();
                    String readAssetText = AssetPathUtil.readText(SuperBrowserActivity.this.mAppContext, "force_zoom.js");
                    instance.zoomOnScript = "javascript:removeViewPort(true);".concat(String.valueOf(readAssetText));
                    instance.zoomOffScript = "javascript:removeViewPort(false);".concat(String.valueOf(readAssetText));
                    StoragePathHelper.initPaths(SuperBrowserActivity.this.mAppContext);
                    SignatureManager.init(SuperBrowserActivity.this.mAppContext);
                }
            });
        }
    }

    @Override
    public final void onSubmitQuery(String query) {
        if (this.mController != null) {
            this.mController.submitQuery(query);
        }
    }

    @Override
    public final void onSubmitInput(String input, boolean flag) {
        if (this.mController != null) {
            this.mController.submitInput(input, flag);
        }
    }

    @Override
    public final void onShowChanged(boolean enabled) {
        if (this.mUiController != null) {
            if (enabled) {
                this.mUiController.setCoverVisible(true);
            } else {
                this.mUiController.hideHomeOverlay();
            }
        }
    }

    @Override
    public final void onHideMenuRequested() {
    }

    @Override
    public final void onMenuClosed() {
    }

    public final void setToolbarEnabled(boolean enabled) {
        if (this.mUiController != null) {
            this.mUiController.setToolbarEnabled(enabled);
        }
    }

    public final void showToolbar() {
        if (this.mUiController != null) {
            this.mUiController.showToolbar();
        }
    }

    public final void onMenuReset() {
    }

    @Override
    public final void onAdChanged(boolean visible) {
        if (this.mUiController != null) {
            this.mUiController.setAdVisible(visible);
        }
    }

    @Override
    public final void onTopBarChanged(boolean visible) {
        if (this.mUiController != null) {
            this.mUiController.setTopBarVisible(visible);
        }
    }

    @Override
    public final void onBottomBarChanged(boolean visible) {
        if (this.mUiController != null) {
            this.mUiController.setBottomBarVisible(visible);
        }
    }

    @Override
    public final void onBookmarkChanged(boolean visible) {
        if (this.mUiController != null) {
            this.mUiController.setBookmarkVisible(visible);
        }
    }

    public final void refreshTabs() {
        if (this.mUiController != null) {
            this.mUiController.refreshTabs();
        }
    }

    public final void clearSearch() {
        if (this.mUiController != null) {
            this.mUiController.clearSearch();
        }
    }

    @Override
    public final void onShareClicked() {
        if (this.mController != null) {
            this.mController.hideMenu();
        }
    }

    /** The menu's night-mode item: the setting is switched here and the window follows it. */
    @Override
    public final void onNewTabClicked() {
        if (this.mUiController != null) {
            BrowserSettings settings = BrowserSettings.getInstance(this.mAppContext);
            // The toggled value is read back from settings and handed to the view, so both agree.
            settings.setNightMode(!settings.nightMode);
            this.mUiController.onNightModeChanged(settings.nightMode);
        }
    }

    public final void onMenuItemClick(int position) {
    }

    @Override
    public final void addBookmark(String url, String title) {
        if (this.mController != null) {
            // Fields are set one by one: index -1, unchecked, empty summary and extra. The item is
            // added only while the controller exists.
            BookmarkItem bookmarkItem = new BookmarkItem((byte) 0);
            bookmarkItem.url = url;
            bookmarkItem.title = title;
            bookmarkItem.index = -1;
            bookmarkItem.checked = false;
            bookmarkItem.summary = "";
            bookmarkItem.extra = "";
            this.mController.addBookmark(bookmarkItem);
        }
    }

    /**
     * Only a from extra of 4 does anything, starting NewsActivity. Missing extras (-1), other
     * values, a null intent and exceptions while reading extras do nothing.
     */
    private void handleFromExtra(Intent intent) {
        int from = -1;
        if (intent != null) {
            try {
                from = intent.getIntExtra("from", -1);
            } catch (Exception unused) {
            }
            switch (from) {
                case 4:
                    startActivity(new Intent(this.mAppContext, NewsActivity.class));
                    return;
                default:
                    return;
            }
        }
    }
}
