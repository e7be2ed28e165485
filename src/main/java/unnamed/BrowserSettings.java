package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The browser's settings, read once from the "default" preferences into fields; setters keep the
 * field and the stored value together.
 */
public final class BrowserSettings {
    private static BrowserSettings instance;
    public Context context;
    public Context appContext;

    public boolean nightMode;
    public boolean fullscreenMode;
    public boolean desktopMode;
    public boolean quickMode;
    public boolean noImageMode;
    public boolean forceZoom;
    public boolean adBlockEnabled;
    public boolean weatherEnabled;
    public boolean showMostVisitCard;
    public boolean whatsHotEnabled;
    public boolean cricketEnabled;
    public boolean newsEnabled;
    public boolean supportInputSuggestion;
    public boolean restoreLastWebpageOnStartup;
    public boolean clearCacheOnExit;
    public boolean confirmOnExit;
    public boolean startDownload;
    public int flashOption;
    public int homePageShowCount;
    public int setDefaultBrowserCount;
    public int currentTweetType;
    public int weatherPromotionType;
    public int mahaloWeatherAnimShowCount;
    public long mahaloWeatherAnimPrefShowTime;
    public long mahaloConfigTime;
    public long suggestionAdLastRequestTime;
    public long menuBarAdLastRequestTime;
    public long inputNavAdLastRequestTime;
    public long tabManagerLastHideTime;
    public long homePageLastHideTime;
    public long mainActivityLastHideTime;
    public int headlineType;
    public int tweetSource;
    public boolean headlineInitFlag;
    public boolean headlineAutoFlag;
    public boolean stayTipShown;
    public long lastUpdateTime;
    public long mainActivityLastPauseTime;
    public long installTimeForHomeAd;
    public long clearWebviewCacheTime;
    public boolean firebaseFirstInit;
    public boolean firstEnterMainActivity;
    public boolean hasImportedDownloadFile;
    public boolean adEnabled;

    private BrowserSettings(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appContext = this.context;
        SharedPreferences p = DefaultPrefs.prefs(this.context);
        nightMode = p.getBoolean("sp_key_night_mode", false);
        fullscreenMode = p.getBoolean("sp_key_fullscreen_mode", false);
        desktopMode = p.getBoolean("sp_key_desktop_mode", false);
        quickMode = p.getBoolean("sp_key_quick_mode", false);
        noImageMode = p.getBoolean("sp_key_no_image_mode", false);
        forceZoom = p.getBoolean("sp_key_force_zoom", false);
        adBlockEnabled = p.getBoolean("sp_is_ad_block_enable", false);
        weatherEnabled = p.getBoolean("sp_key_weather_enable", true);
        showMostVisitCard = p.getBoolean("sp_key_show_most_visit_card", true);
        whatsHotEnabled = p.getBoolean("sp_key_show_break_news_view_setting", true);
        cricketEnabled = p.getBoolean("sp_key_show_cricket_view_setting", true);
        newsEnabled = p.getBoolean("sp_key_news_enable", true);
        supportInputSuggestion = p.getBoolean("sp_key_show_input_association", true);
        restoreLastWebpageOnStartup = p.getBoolean("sp_key_restore_last_webpage_on_startup", false);
        clearCacheOnExit = p.getBoolean("sp_key_settings_clear_cache_when_exit", false);
        confirmOnExit = p.getBoolean("sp_key_confirm_on_exit", true);
        startDownload = p.getBoolean("sp_key_start_download", false);
        flashOption = p.getInt("sp_key_flash_setting_option", 1);
        homePageShowCount = p.getInt("sp_key_show_home_page_count", 0);
        setDefaultBrowserCount = p.getInt("sp_key_show_set_default_browser_counts", 0);
        currentTweetType = p.getInt("sp_key_current_tweet_type", 0);
        weatherPromotionType = p.getInt("sp_key_weather_promotion_type", 1);
        mahaloWeatherAnimShowCount = p.getInt("sp_key_mahalo_weather_anim_show_count", 0);
        mahaloWeatherAnimPrefShowTime = p.getLong("sp_key_mahalo_weather_anim_pref_show_time", 0);
        mahaloConfigTime = p.getLong("sp_key_mahalo_weather_config_update_time", 0);
        suggestionAdLastRequestTime = p.getLong("suggestion_ad_last_request_time", 0);
        menuBarAdLastRequestTime = p.getLong("menu_bar_ad_last_request_time", 0);
        inputNavAdLastRequestTime = p.getLong("input_nav_ad_last_request_time", 0);
        tabManagerLastHideTime = p.getLong("sp_key_tab_manager_last_hide_time", 0);
        homePageLastHideTime = p.getLong("sp_key_home_page_last_hide_time", 0);
        mainActivityLastHideTime = p.getLong("sp_key_main_activity_last_hide_time", 0);
        headlineType = p.getInt("sp_key_headline_type", 1);
        tweetSource = p.getInt("sp_key_tweet_source", 0);
        headlineInitFlag = p.getBoolean("sp_key_headline_init", false);
        headlineAutoFlag = p.getBoolean("sp_key_headline_auto", false);
        stayTipShown = p.getBoolean("sp_key_stay_tip_shown", false);
        lastUpdateTime = p.getLong("sp_key_headline_last_update_time", 0);
        mainActivityLastPauseTime = p.getLong("sp_key_main_activity_last_pause_time", 0);
        installTimeForHomeAd = p.getLong("install_time_for_home_ad", 0);
        clearWebviewCacheTime = p.getLong("sp_key_clear_webview_cache_time", 0);
        firebaseFirstInit = p.getBoolean("firebase_first_init", true);
        firstEnterMainActivity = p.getBoolean("sp_key_first_enter_main_activity", true);
        hasImportedDownloadFile = p.getBoolean("sp_key_has_import_download_file", false);
    }

    public static synchronized BrowserSettings getInstance(Context context) {
        if (instance == null) {
            instance = new BrowserSettings(context);
        }
        return instance;
    }

    public void setDesktopMode(Context context, boolean desktopMode) {
        this.desktopMode = desktopMode;
        DefaultPrefs.putBoolean(this.context, "sp_key_desktop_mode", desktopMode);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        DefaultPrefs.putBoolean(context, "sp_key_night_mode", nightMode);
    }

    /** A switch of the settings screen: stores it and sets the field that holds it, where one does. */
    public void setSwitch(String key, boolean on) {
        DefaultPrefs.putBoolean(context, key, on);
        switch (key) {
            case "sp_key_restore_last_webpage_on_startup": restoreLastWebpageOnStartup = on; break;
            case "sp_key_force_zoom": forceZoom = on; break;
            case "sp_key_show_input_association": supportInputSuggestion = on; break;
            case "sp_key_weather_enable": weatherEnabled = on; break;
            case "sp_key_show_most_visit_card": showMostVisitCard = on; break;
            case "sp_key_show_break_news_view_setting": whatsHotEnabled = on; break;
            case "sp_key_news_enable": newsEnabled = on; break;
        }
    }

    public void setCurrentTweetType(int type) {
        currentTweetType = type;
        DefaultPrefs.putInt(context, "sp_key_current_tweet_type", type);
    }

    public void setWeatherPromotionType(int type) {
        weatherPromotionType = type;
        DefaultPrefs.putInt(context, "sp_key_weather_promotion_type", type);
    }

    public void setMahaloWeatherAnimShowCount(int count) {
        mahaloWeatherAnimShowCount = count;
        DefaultPrefs.putInt(context, "sp_key_mahalo_weather_anim_show_count", count);
    }

    public void setTabManagerLastHideTime(long time) {
        tabManagerLastHideTime = time;
        DefaultPrefs.putLong(context, "sp_key_tab_manager_last_hide_time", time);
    }

    public void setStartDownload(boolean start) {
        startDownload = start;
        DefaultPrefs.putBoolean(context, "sp_key_start_download", start);
    }

    public void setClearCacheOnExit(boolean clear) {
        clearCacheOnExit = clear;
        DefaultPrefs.putBoolean(context, "sp_key_settings_clear_cache_when_exit", clear);
    }

    public void setConfirmOnExit(boolean confirm) {
        confirmOnExit = confirm;
        DefaultPrefs.putBoolean(context, "sp_key_confirm_on_exit", confirm);
    }

    public void setHomePageLastHideTime(long time) {
        homePageLastHideTime = time;
        DefaultPrefs.putLong(context, "sp_key_home_page_last_hide_time", time);
    }

    public long getHomePageLastHideTime() {
        return homePageLastHideTime;
    }

    public void setMainActivityLastHideTime(long time) {
        mainActivityLastHideTime = time;
        DefaultPrefs.putLong(context, "sp_key_main_activity_last_hide_time", time);
    }

    public void setMainActivityLastPauseTime(long time) {
        mainActivityLastPauseTime = time;
        DefaultPrefs.putLong(context, "sp_key_main_activity_last_pause_time", time);
    }

    public void setHeadlineType(int type) {
        headlineType = type;
        DefaultPrefs.putInt(context, "sp_key_headline_type", type);
    }

    public void setTweetSource(int source) {
        tweetSource = source;
        DefaultPrefs.putInt(context, "sp_key_tweet_source", source);
    }

    /** The user rated the app: clears the flag that the rate prompt waits for. */
    public void markRated() {
        DefaultPrefs.putBoolean(context, "sp_key_go_to_website", false);
    }

    public void markStayTipShown() {
        stayTipShown = true;
        DefaultPrefs.putBoolean(context, "sp_key_stay_tip_shown", true);
    }
}
