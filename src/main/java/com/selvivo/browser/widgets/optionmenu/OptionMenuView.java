/*
 * Builds the browser's option menu panel, a vertical layout of toggle and shortcut entries plus a
 * native ad slot. initView inflates the layout, routes every entry's clicks to onClick, and ends
 * with updateTheme, which picks a display mode (night, compact or default) from BrowserSettings
 * and pushes it, with each toggle's stored value, into the entry views. onClick flips settings and
 * saves them through DefaultPrefs, reports through the MenuCallback, FeatureStats and
 * EventTracker, opens screens through the host Activity, and then asks the OptionMenuFragment to
 * hide the menu. The view also acts as the AdRequestLimiter for its AdManager, and adListener
 * reacts to ad results.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.goldeness.browser.R;
import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.adblock.AdBlockSettingActivity;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;
import com.selvivo.browser.download_v2.DownloadListActivity;
import com.selvivo.browser.offlinereader.OfflineReaderListActivity;
import com.selvivo.browser.settings.BrowserDataClearActivity;

import unnamed.AdManager;
import unnamed.AdRequestLimiter;
import unnamed.AdNetworkType;
import unnamed.DefaultBrowserChecker;
import unnamed.DefaultPrefs;
import unnamed.BrowserSettings;
import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.FeatureStats;
import unnamed.MenuBarAdConfig;
import unnamed.NativeAd;
import unnamed.OptionMenuFragment;
import unnamed.PrivacyActivityStack;
import unnamed.WebViewHost;

public class OptionMenuView extends LinearLayout implements View.OnClickListener, AdRequestLimiter{

    /**
     * Set through setCallback; gets the menu's toggle and navigation events, named as the callback
     * interface defines them.
     */
    private OptionMenuFragment.MenuCallback menuListener;
    /**
     * Set through setFragment; when present, its hideMenu runs at the end of every click, whatever
     * entry was tapped.
     */
    private OptionMenuFragment menuContainer;
    private OptionMenuTextView bookmarkView;
    private OptionMenuTextView adBlockView;
    private OptionMenuTextView downloadView;
    private TwoStateTextView fullscreenView;
    private TwoStateTextView quickModeView;
    private View dividerLine;
    private OptionMenuTextView nightModeView;
    private TwoStateTextView noImageView;
    private TwoStateTextView desktopModeView;
    private OptionMenuTextView privacySitesView;
    private OptionMenuTextView clearDataView;
    private OptionMenuTextView offlineReaderView;
    private OptionMenuTextView tellFriendsView;
    private View downloadHotPointView;

    /**
     * Read by SlideInUpdater and LongSlideInUpdater to turn dp offsets into pixels; assigned once
     * in initView.
     */
    public Context context;
    /**
     * Host used to open the bookmark, offline, download, privacy and clear-data screens and passed
     * to DefaultBrowserChecker; while it is null those screens are not opened, but the event
     * logging after them still runs.
     */
    private Activity activity;
    /**
     * Holds the mode last chosen by updateTheme; onClick passes it back to a toggled entry so the
     * refresh keeps the current theme.
     */
    private int displayMode;
    /**
     * Copied from updateTheme's isShared; decides whether the tell-friends entry prompts for the
     * default browser or closes the menu through the callback.
     */
    private boolean shareOnly;

    public BrowserAdView adView;
    /**
     * Created in initView with this view as its frequency controller.
     */
    public AdManager adLoader;
    private final int defaultDuration = 350;
    private int duration = defaultDuration;
    private boolean isCompact = false;
    /**
     * onAdLoaded binds an ad only while this and adAllowed are both true; this class never changes
     * either flag.
     */
    public boolean adDisplayed = false;
    public boolean adAllowed = true;
    private WebViewHost uiController;

    public void setUiController(WebViewHost uiController) {
        this.uiController = uiController;
    }

    /**
     * The four-argument form needs Lollipop or later; like the three-argument form, it calls
     * initView itself.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OptionMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
    
    /**
     * Chains through the two- and three-argument constructors, so initView runs exactly once per
     * instance.
     */
    public OptionMenuView(Context context) {
        this(context, null);
    }

    public OptionMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.setOrientation(VERTICAL);
        // Passing this as root attaches the inflated children to this layout, so the lookups below
        // search this view's own children.
        LayoutInflater.from(context).inflate(R.layout.option_menu_view1, this);
        bookmarkView = this.findViewById(R.id.menu_bookmark);
        bookmarkView.setOnClickListener(this);
        downloadView = this.findViewById(R.id.menu_download);
        downloadView.setOnClickListener(this);
        adBlockView = this.findViewById(R.id.menu_adblock);
        adBlockView.setOnClickListener(this);
        quickModeView = this.findViewById(R.id.menu_quick_mode);
        quickModeView.setOnClickListener(this);
        dividerLine = this.findViewById(R.id.divider_line);
        nightModeView = this.findViewById(R.id.menu_night_mode);
        // The icon follows the current night-mode setting; onClick makes the same choice again
        // after the night-mode callback returns.
        if (BrowserSettings.getInstance(context).nightMode) {
            nightModeView.applyColorStates(R.drawable.day_mode_icon);
        } else {
            nightModeView.applyColorStates(R.drawable.menu_night_mode_on);
        }
        nightModeView.setOnClickListener(this);
        noImageView = this.findViewById(R.id.menu_no_img_mode);
        noImageView.setOnClickListener(this);
        // TwoStateTextView entries store only the icon id here and load the drawable in applyMode,
        // so each of the four must get setIconRes before the updateTheme call at the end of
        // initView.
        noImageView.setIconRes(R.drawable.menu_no_img_mode);
        desktopModeView = this.findViewById(R.id.menu_desktop_mode);
        desktopModeView.setOnClickListener(this);
        desktopModeView.setIconRes(R.drawable.option_menu_desktop);
        tellFriendsView = findViewById(R.id.menu_tell_friends);
        tellFriendsView.setOnClickListener(this);
        tellFriendsView.applyColorStates(R.drawable.tell_friends_icon);
        fullscreenView = this.findViewById(R.id.menu_fullscreen);
        fullscreenView.setOnClickListener(this);
        downloadHotPointView = findViewById(R.id.download_hot_point);
        bookmarkView.applyColorStates(R.drawable.menu_bookmark_history);
        downloadView.applyColorStates(R.drawable.option_menu_download);
        adBlockView.applyColorStates(R.drawable.option_menu_adblock);
        fullscreenView.setIconRes(R.drawable.option_menu_fullscreen);
        quickModeView.setIconRes(R.drawable.option_men_speed);
        privacySitesView = this.findViewById(R.id.menu_privacy_sites);
        privacySitesView.setOnClickListener(this);
        privacySitesView.applyColorStates(R.drawable.menu_privacy_site);
        clearDataView = this.findViewById(R.id.menu_clear_data);
        clearDataView.setOnClickListener(this);
        clearDataView.applyColorStates(R.drawable.option_menu_clear_data);
        offlineReaderView = this.findViewById(R.id.menu_offline_reader);
        offlineReaderView.setOnClickListener(this);
        offlineReaderView.applyColorStates(R.drawable.save_page);
        adView = findViewById(R.id.menu_ad_view);
        adLoader = new AdManager(context);
        // Hands this view, through its AdRequestLimiter methods, to the loader as its frequency
        // controller.
        adLoader.frequencyController = this;
        // First theme pass uses the isCompact field, still false, and sets shareOnly to true.
        updateTheme(isCompact, true);
    }

    public void setCallback(OptionMenuFragment.MenuCallback listener) {
        this.menuListener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The isCompact parameter shadows the field, which this method leaves unchanged; isShared is
     * kept for the tell-friends entry.
     */
    public final void updateTheme(boolean isCompact, boolean isShared) {
        boolean isNightMode = BrowserSettings.getInstance(context).nightMode;
        // 1: night, 2: compact, 3: default
        displayMode = 3;
        shareOnly = isShared;
        // Compact wins over night: compact with night on gives 2, night alone gives 1, and neither
        // gives 3.
        if (isCompact) {
            displayMode = 2;
        } else {
            if (isNightMode) {
                displayMode = 1;
            }
        }
        bookmarkView.applyState(displayMode);
        adBlockView.applyState(displayMode);
        downloadView.applyState(displayMode);
        // Toggle entries get the mode plus their stored setting, so their selected look matches
        // BrowserSettings.
        fullscreenView.applyMode(displayMode, BrowserSettings.getInstance(context).fullscreenMode);
        quickModeView.applyMode(displayMode, BrowserSettings.getInstance(context).quickMode);
        privacySitesView.applyState(displayMode);
        clearDataView.applyState(displayMode);
        offlineReaderView.applyState(displayMode);
        // The download dot shows while startDownload is set; tapping the download entry calls
        // setStartDownload(false).
        if (BrowserSettings.getInstance(context).startDownload) {
            downloadHotPointView.setVisibility(View.VISIBLE);
        } else {
            downloadHotPointView.setVisibility(View.GONE);
        }
        if (isCompact) {
            displayMode = 2;
        } else {
            if (isNightMode) {
                displayMode = 1;
            }
        }
        nightModeView.applyState(displayMode);
        noImageView.applyMode(displayMode, BrowserSettings.getInstance(context).noImageMode);
        desktopModeView.applyMode(displayMode, BrowserSettings.getInstance(context).desktopMode);
        tellFriendsView.applyState(displayMode);
        // Compact and night mode use the same divider color; only the default mode uses the other
        // one.
        if (isCompact) {
            dividerLine.setBackgroundColor(0x09FFFFFF);
        } else if (isNightMode){
            dividerLine.setBackgroundColor(0x09FFFFFF);
        } else {
            dividerLine.setBackgroundColor(0x09000000);
        }
        // Ad dividers depend on night mode alone, so they also show when compact and night are
        // both on.
        if (isNightMode) {
            adView.setTopDividerVisiable(true);
            adView.setBottomDividerVisiable(true);
        } else {
            adView.setTopDividerVisiable(false);
            adView.setBottomDividerVisiable(false);
        }
        if (adView != null){
            adView.setNightMode(isNightMode);
        }
    }

    @Override
    public void onClick(View v) {
        Context appContext = SuperBrowserApplication.appContext;
        boolean enabled = false;
        switch (v.getId()) {
            // Each toggle case reads the stored value, inverts it, logs the old and new values,
            // writes the in-memory field and its DefaultPrefs key, notifies the callback and
            // refreshes the entry. Example: with quick mode off, a tap gives quickMode true, the
            // "on" toast and onBottomBarChanged(true).
            case R.id.menu_quick_mode: {
                boolean quickMode = !BrowserSettings.getInstance(context).quickMode;
                BrowserSettings settings = BrowserSettings.getInstance(context);
                // Logged before the assignment below, so settings.quickMode still holds the old
                // value.
                EventTracker.logToggleState("speed_mode", settings.quickMode, quickMode);
                settings.quickMode = quickMode;
                DefaultPrefs.putBoolean(settings.context, "sp_key_quick_mode", quickMode);
                if (quickMode) {
                    DensityUtils.showToast(appContext, appContext.getString(R.string.quick_mode_on_toast), Toast.LENGTH_SHORT);
                } else {
                    DensityUtils.showToast(appContext, appContext.getString(R.string.quick_mode_off_toast), Toast.LENGTH_SHORT);
                }
                if (menuListener != null) {
                    menuListener.onBottomBarChanged(quickMode);
                }
                enabled = quickMode;
                quickModeView.applyMode(displayMode, enabled);
                FeatureStats.reportCounterStat(appContext, 11185, 1);
                break;
            }
            case R.id.menu_fullscreen: {
                // Fullscreen shows no toast; its new value goes to onTopBarChanged.
                boolean fullscreen = !BrowserSettings.getInstance(context).fullscreenMode;
                BrowserSettings settings = BrowserSettings.getInstance(context);
                EventTracker.logToggleState("full_screen_s", settings.fullscreenMode, fullscreen);
                settings.fullscreenMode = fullscreen;
                DefaultPrefs.putBoolean(settings.context, "sp_key_fullscreen_mode", fullscreen);
                if (menuListener != null) {
                    menuListener.onTopBarChanged(fullscreen);
                }
                enabled = fullscreen;
                fullscreenView.applyMode(displayMode, enabled);
                FeatureStats.reportCounterStat(appContext, 11059, 1);
                break;
            }
            case R.id.menu_no_img_mode: {
                // The old value stays in isNoImageMode and drives the toast, so turning the mode
                // on shows the "on" toast.
                boolean isNoImageMode = BrowserSettings.getInstance(context).noImageMode;
                BrowserSettings settings = BrowserSettings.getInstance(context);
                enabled = !isNoImageMode;
                EventTracker.logToggleState("no_image", settings.noImageMode, enabled);
                settings.noImageMode = enabled;
                DefaultPrefs.putBoolean(settings.context, "sp_key_no_image_mode", enabled);
                if (isNoImageMode) {
                    DensityUtils.showToast(context, context.getString(R.string.no_img_mode_off_toast), Toast.LENGTH_SHORT);
                } else {
                    DensityUtils.showToast(context, context.getString(R.string.no_img_mode_on_toast), Toast.LENGTH_SHORT);
                }
                // Gets the value from before the toggle: true means the mode has just been turned
                // off.
                menuListener.onAdChanged(isNoImageMode);
                enabled = !isNoImageMode;
                noImageView.applyMode(displayMode, enabled);
                FeatureStats.reportCounterStat(context, 11058, 1);
                break;
            }
            case R.id.menu_desktop_mode:
                // Desktop mode is saved through setDesktopMode rather than a field write and
                // DefaultPrefs call; the new value goes to onBookmarkChanged.
                boolean desktopMode = !BrowserSettings.getInstance(context).desktopMode;
                BrowserSettings.getInstance(context).setDesktopMode(context, desktopMode);
                if (desktopMode) {
                    DensityUtils.showToast(context, context.getString(R.string.desktop_mode_on_toast), Toast.LENGTH_SHORT);
                } else {
                    DensityUtils.showToast(context, context.getString(R.string.desktop_mode_off_toast), Toast.LENGTH_SHORT);
                }
                if (menuListener != null) {
                    menuListener.onBookmarkChanged(desktopMode);
                }
                enabled = desktopMode;
                desktopModeView.applyMode(displayMode, enabled);
                FeatureStats.reportCounterStat(context, 11186, 1);
                break;
            // Shortcut cases first call onShareClicked, then open their screen only when an
            // Activity has been supplied.
            case R.id.menu_bookmark:
                if (menuListener != null) {
                    menuListener.onShareClicked();
                }
                Intent bookmarkIntent = new Intent(context, BookMarkAndHistoryActivity.class);
                if (activity != null) {
                    // Started for a result with request code 0x1001, which the Activity's
                    // onActivityResult receives with the result.
                    activity.startActivityForResult(bookmarkIntent, 0x1001);
                }
                FeatureStats.reportCounterStat(appContext, 11052, 1);
                EventTracker.logNamedEvent("bookmark/history");
                break;
            case R.id.menu_offline_reader:
                if (menuListener != null) {
                    menuListener.onShareClicked();
                }
                if (activity != null) {
                    activity.startActivity(new Intent(activity, OfflineReaderListActivity.class));
                }
                FeatureStats.reportCounterStat(appContext, 11055, 1);
                EventTracker.logNamedEvent("offline_page");
                break;
            case R.id.menu_download:
                if (menuListener != null) {
                    menuListener.onShareClicked();
                }
                if (activity != null) {
                    activity.startActivity(new Intent(activity, DownloadListActivity.class));
                }
                // Clears the flag that updateTheme uses to show the download dot.
                BrowserSettings.getInstance(context).setStartDownload(false);
                FeatureStats.reportCounterStat(appContext, 11054, 1);
                EventTracker.logNamedEvent("download");
                break;
            case R.id.menu_privacy_sites:
                if (menuListener != null) {
                    menuListener.onShareClicked();
                }
                if (activity != null) {
                    PrivacyActivityStack.openHome(activity);
                    // Here the counter is reported only when the screen opened; the event below is
                    // logged either way.
                    FeatureStats.reportCounterStat(context, 11546, 1);
                }
                EventTracker.logNamedEvent("privacy_sites");
                break;
            // The setting is not flipped here; the icon is chosen from nightMode as read after
            // onNewTabClicked returns.
            case R.id.menu_night_mode:
                if (menuListener != null) {
                    menuListener.onNewTabClicked();
                }
                if (BrowserSettings.getInstance(context).nightMode){
                    nightModeView.applyColorStates(R.drawable.day_mode_icon);
                } else {
                    nightModeView.applyColorStates(R.drawable.menu_night_mode_on);
                }
                FeatureStats.reportCounterStat(context, 11371, 1);
                break;
            case R.id.menu_clear_data:
                if (menuListener != null) {
                    menuListener.onShareClicked();
                }
                if (activity != null) {
                    Intent intent = new Intent(activity, BrowserDataClearActivity.class);
                    activity.startActivity(intent);
                }
                FeatureStats.reportCounterStat(appContext, 11484, 1);
                EventTracker.logNamedEvent("clear_data");
                break;
            case R.id.menu_tell_friends:
                if (menuListener != null) {
                    menuListener.onShareClicked();
                }
                // shareOnly comes from the last updateTheme call; when true, DefaultBrowserChecker
                // gets the host Activity, otherwise the callback's onMenuClosed runs.
                if (shareOnly) {
                    DefaultBrowserChecker.promptSetDefault(activity);
                } else {
                    if (menuListener != null) {
                        menuListener.onMenuClosed();
                    }
                }
                FeatureStats.reportCounterStat(context, 11136, 1);
                Bundle bundled1 = new Bundle();
                bundled1.putString("name_s", "tell_friends");
                bundled1.putString("from_source_s", "menu");
                break;
            case R.id.menu_adblock:
                if (menuListener != null) {
                    menuListener.onShareClicked();
                }
                Intent adblocksettingintent = new Intent(context, AdBlockSettingActivity.class);
                context.startActivity(adblocksettingintent);
                FeatureStats.reportCounterStat(appContext, 11424, 1);
                Bundle bundle3 = new Bundle();
                bundle3.putString("name_s", "ad_block");
                bundle3.putString("from_source_s", "menu");
                // The bundle names the entry and where the tap came from.
                EventTracker.sendEvent(67262581, bundle3);
                break;
            default:
                break;
        }
        // Runs after every case, including ids not handled above, so any tap hides the menu while
        // a fragment is set.
        if (menuContainer != null) {
            menuContainer.hideMenu();
        }
    }

    public void setFragment(OptionMenuFragment fragment) {
        menuContainer = fragment;
    }

    /**
     * Has no body, so calls to it do nothing.
     */
    @Override
    public final void skipRequest() {
    }

    @Override
    public long getAdRequestInterval() {
        MenuBarAdConfig config = MenuBarAdConfig.getInstance(context);
        // The interval is read in seconds with a default of 60; negative values fall back to 60.
        // Example: 30 gives 30000 ms, -1 gives 60000 ms, and 0 passes through as 0.
        int adInterval = config.getInt("menu.bar.request.ad.interval.second", 60);
        if (adInterval < 0) {
            adInterval = 60;
        }
        // The 1000L factor makes the product a long, so large second counts cannot overflow int.
        return adInterval * 1000L;
    }

    @Override
    public long getLastRequestAdTime() {
        // Returns the in-memory time that setCurrentRequestAdTime stores.
        return BrowserSettings.getInstance(context).menuBarAdLastRequestTime;
    }

    @Override
    public void setCurrentRequestAdTime(long adTime) {
        // Stores the time in the BrowserSettings instance and in DefaultPrefs under
        // menu_bar_ad_last_request_time, then counts the request.
        BrowserSettings settings = BrowserSettings.getInstance(context);
        settings.menuBarAdLastRequestTime = adTime;
        DefaultPrefs.putLong(settings.context, "menu_bar_ad_last_request_time", adTime);
        FeatureStats.reportCounterStat(context, 22157, 1);
    }

    /**
     * Each ad event reports a FeatureStats counter, and clicks and closes also report a counter
     * for each network.
     */
    public AdManager.AdCallback adListener = new AdManager.AdCallback() {
        @Override
        public final void onAdLoaded(NativeAd ad, boolean fromServer) {
            // Binds only while both public flags allow it, then reveals adView if it was GONE; the
            // load counters below run whether or not the ad was bound.
            if (adDisplayed && adAllowed) {
              adView.bindAd(ad, 5);
                if (adView != null && adView.getVisibility() == GONE) {
                    adView.setVisibility(VISIBLE);
                }
            }
            if (fromServer) {
                FeatureStats.reportCounterStat(context, 22158, 1);
            } else {
                FeatureStats.reportCounterStat(context, 22143, 1);
            }
        }

        @Override
        public final void onAdShown(AdNetworkType adType) {
            FeatureStats.reportCounterStat(context, 22156, 1);
        }

        @Override
        public final void onAdFailed() {
        }

        @Override
        public final void onAdClicked(AdNetworkType adType) {
            FeatureStats.reportCounterStat(context, 22144, 1);
            // Network types not listed get only the total click counter above.
            switch (adType) {
                case FACEBOOK_NATIVE:
                    FeatureStats.reportCounterStat(context, 22145, 1);
                    break;
                case ADMOB_NATIVE:
                    FeatureStats.reportCounterStat(context, 22146, 1);
                    break;
                case APP_LOVIN_NATIVE:
                    FeatureStats.reportCounterStat(context, 22147, 1);
                    break;
                case UNION_OFFER:
                    FeatureStats.reportCounterStat(context, 22148, 1);
                    break;
                case MY_TARGET_NATIVE:
                    FeatureStats.reportCounterStat(context, 22149, 1);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onAdClosed(AdNetworkType adType) {
            // Hides adView only if it is visible; the counters run either way.
            if (adView != null && adView.getVisibility() == VISIBLE) {
                adView.setVisibility(GONE);
            }
            FeatureStats.reportCounterStat(context, 22150, 1);
            switch (adType) {
                case FACEBOOK_NATIVE:
                    FeatureStats.reportCounterStat(context, 22151, 1);
                    break;
                case ADMOB_NATIVE:
                    FeatureStats.reportCounterStat(context, 22152, 1);
                    break;
                case APP_LOVIN_NATIVE:
                    FeatureStats.reportCounterStat(context, 22153, 1);
                    break;
                case UNION_OFFER:
                    FeatureStats.reportCounterStat(context, 22154, 1);
                    break;
                case MY_TARGET_NATIVE:
                    FeatureStats.reportCounterStat(context, 22155, 1);
                    break;
                default:
                    break;
            }
        }
    };
}
