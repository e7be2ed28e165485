/*
 * Sends counter and gauge statistics through the statistics service, and builds a snapshot of
 * feature states for reporting. collectFeatures appends {code, value} string pairs to the caller's
 * list. Each value is mostly "1" or "0", taken from a stored preference, a check for an installed
 * package, or the running Android version. Preference reads use the application context, while
 * package checks use the context passed in. Entries are appended in a fixed order and the list is
 * never cleared, so whatever the caller put in it beforehand stays.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.selvivo.browser.app.SuperBrowserApplication;

import java.util.List;

public final class FeatureStats {

    /**
     * Fire-and-forget. Any exception from looking up the service or making the call is swallowed,
     * so a statistics failure never reaches the caller.
     */
    public static void reportCounterStat(Context context, int type, int id) {
        try {
            BrowserStatisticsService.getStatsService(context).reportCounter(type, id);
        } catch (Exception e) {
        }
    }

    /**
     * Same swallowing behaviour as reportCounterStat, but sends a gauge value.
     */
    public static void reportGaugeStat(Context context, int type, int id) {
        try {
            BrowserStatisticsService.getStatsService(context).reportGauge(type, id);
        } catch (Exception e) {
        }
    }

    /**
     * The list must be non-null and accept additions. Each entry is a two-element array: the
     * numeric code as a string, then its value.
     */
    public static void collectFeatures(Context context, List<String[]> data) {
        // Boolean from the "default" preference store. The last argument is used when the key is
        // unset, so here an unset flag reports "0".
        data.add(new String[]{
                "14001",
                PrefsUtils.getBoolean(SuperBrowserApplication.appContext, "default",
                        "sp_key_no_image_mode", false) ? "1" : "0"
        });
        data.add(new String[]{
                "14004",
                BrowserUtils.isNoHistoryMode(SuperBrowserApplication.appContext) ? "1" : "0"
        });
        data.add(new String[]{
                "14005",
                PrefsUtils.getBoolean(SuperBrowserApplication.appContext, "default",
                        "sp_key_fullscreen_mode", false) ? "1" : "0"
        });
        data.add(new String[]{
                "14006",
                PrefsUtils.getBoolean(SuperBrowserApplication.appContext, "default",
                        "sp_key_quick_mode", false) ? "1" : "0"
        });
        // Package presence check: "1" when the named package is installed on the device, "0"
        // otherwise.
        data.add(new String[]{
                "14010",
                PackageUtils.isInstalled(context, "com.apusapps.launcher") ? "1" : "0"
        });
        data.add(new String[]{
                "14011",
                BrowserUtils.isVideoMode(SuperBrowserApplication.appContext) ? "1" : "0"
        });
        data.add(new String[]{
                "14012",
                PrefsUtils.getBoolean(SuperBrowserApplication.appContext, "default",
                        "sp_key_settings_clear_cache_when_exit", false) ? "1" : "0"
        });
        data.add(new String[]{
                "14014",
                ConfigChecker.isDebugMode(SuperBrowserApplication.appContext) ? "1" : "0"
        });
        data.add(new String[]{
                "14015",
                PackageUtils.isInstalled(context, "com.apusapps.browser.turbo") ? "1" : "0"
        });
        data.add(new String[]{
                "14016",
                PackageUtils.isInstalled(context, "com.opera.mini.native") ? "1" : "0"
        });
        data.add(new String[]{
                "14055",
                PackageUtils.isInstalled(context, "com.android.chrome") ? "1" : "0"
        });
        // One code covers two package names and reports "1" if either one is installed.
        data.add(new String[]{
                "14056",
                (PackageUtils.isInstalled(context, "com.UCMobile.intl") || PackageUtils.isInstalled(
                        context, "com.uc.browser.en")) ? "1" : "0"
        });
        data.add(new String[]{
                "14025",
                PrefsUtils.getBoolean(SuperBrowserApplication.appContext, "default",
                        "sp_is_ad_block_enable", false) ? "1" : "0"
        });
        data.add(new String[]{
                "14026",
                PrefsUtils.getBoolean(SuperBrowserApplication.appContext, "default",
                        "sp_is_toast_when_blocked", false) ? "1" : "0"
        });

        //ad-blocked count
        long count = PrefsUtils.getLong(SuperBrowserApplication.appContext, "default",
                "sp_ad_blocked_count", 0L);
        // Sorts the stored blocked-ad count into one of five bands, each reported as its own code
        // with value "1". A count of 0, which is also the unset default, adds no entry at all. For
        // example, 75 fails the first test (at most 50) and passes the second (at most 100), so it
        // adds 14021.
        if (count != 0) {
            if (count > 0 && count <= 50) {
                data.add(new String[]{
                        "14020", "1"});
            } else if (count <= 100) {
                data.add(new String[]{
                        "14021", "1"});
            } else if (count <= 200) {
                data.add(new String[]{
                        "14022", "1"});
            } else if (count <= 500) {
                data.add(new String[]{
                        "14023", "1"});
            } else {
                // Reached only when the count is above 500.
                data.add(new String[]{
                        "14024", "1"});
            }
        }

        /** whether has facebook */
        data.add(new String[]{
                "14029",
                PackageUtils.isInstalled(context, "com.facebook.katana") ? "1" : "0"
        });

        data.add(new String[]{
                "14030",
                PrefsUtils.getBoolean(SuperBrowserApplication.appContext, "default",
                        "sp_key_force_zoom", false) ? "1" : "0"
        });

        // This flag defaults to true, so an unset key reports "1".
        data.add(new String[]{
                "14031",
                PrefsUtils.getBoolean(SuperBrowserApplication.appContext, "default",
                        "sp_key_show_input_association", true) ? "1" : "0"
        });

        data.add(new String[]{
                "14032",
                PrefsUtils.getBoolean(SuperBrowserApplication.appContext, "default",
                        "sp_key_confirm_on_exit", true) ? "1" : "0"
        });

        data.add(new String[]{
                "14033",
                PrefsUtils.getBoolean(SuperBrowserApplication.appContext, "default",
                        "sp_key_restore_last_webpage_on_startup", false) ? "1" : "0"
        });

        /**0:HIDE; 1:SHOW */
        data.add(new String[]{
                "14019",
                PreferenceReader.getBoolean(
                        SuperBrowserApplication.appContext,
                        "sp_key_weather_enable", true)
                        ? "1" : "0"
        });

        /**0:HIDE; 1:SHOW */
        data.add(new String[]{
                "14019",
                PreferenceReader.getBoolean(
                        SuperBrowserApplication.appContext,
                        "sp_key_weather_enable", true)
                        ? "1" : "0"
        });

        /**0:HIDE; 1:SHOW */
        data.add(new String[]{
                "14027",
                PreferenceReader.getBoolean(
                        SuperBrowserApplication.appContext,
                        "sp_key_show_most_visit_card", true)
                        ? "1" : "0"
        });
        /** whether show break news view entry in setting page */
        data.add(new String[]{
                "14008",
                PreferenceReader.getBoolean(
                        SuperBrowserApplication.appContext,
                        "sp_key_show_break_news_view_setting", true)
                        ? "1" : "0"
        });

        /** whether show online games view entrance in setting page */
        data.add(new String[]{
                "14007",
                PreferenceReader.getBoolean(
                        SuperBrowserApplication.appContext,
                        "sp_key_show_online_games_view_setting", true)
                        ? "1" : "0"
        });

        /**
         * Android 4.0.3 (API 15)
         */
        data.add(new String[]{
                "14044",
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) ? "1" : "0"
        });

        /**
         * Android 4.1.x (API 16)
         */
        data.add(new String[]{
                "14045",
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) ? "1" : "0"
        });

        /**
         * Android 4.2.x (API 17)
         */
        data.add(new String[]{
                "14046",
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) ? "1" : "0"
        });

        /**
         * Android 4.3 (API 18)
         */
        data.add(new String[]{
                "14047",
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) ? "1" : "0"
        });

        /**
         * Android 4.4
         */
        data.add(new String[]{
                "14048",
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) ? "1" : "0"
        });

        /**
         * Android 5.0 (API 21)
         */
        data.add(new String[]{
                "14049",
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) ? "1" : "0"
        });

        /**
         * Android 5.1 (API 22)
         */
        data.add(new String[]{
                "14050",
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) ? "1" : "0"
        });

        /**
         * Android 6.0 (API 23)
         */
        data.add(new String[]{
                "14051",
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) ? "1" : "0"
        });

        /**
         * Above Android 6.0
         */
        data.add(new String[]{
                "14052",
                (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) ? "1" : "0"
        });

        /**
         * Download Path
         */
        data.add(new String[]{
                "14053",
                PreferenceReader.getBoolean(
                        SuperBrowserApplication.appContext,
                        "sp_key_is_download_path_external", false)
                        ? "1" : "0"
        });

        // Reports "1" on Lollipop or newer without further checks. On older versions,
        // DeviceUtils.isNativeAdSupported decides, and the short-circuit means it runs only there.
        data.add(new String[]{
                "14054",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || DeviceUtils.isNativeAdSupported(context)) ? "1" : "0"
        });

        data.add(new String[]{
                "14057",
                PreferenceReader.getBoolean(
                        SuperBrowserApplication.appContext,
                        "is_support_whats_hot_feed_new",
                        false) ? "1" : "0"
        });

        /**
         * Did user get any cricket tweet.
         */
        data.add(new String[]{
                "14058",
                PreferenceReader.getBoolean(
                        SuperBrowserApplication.appContext,
                        "is_has_cricket_tweet",
                        false) ? "1" : "0"
        });

        // Any non-zero stored int reports "1"; the unset default 0 gives "0".
        data.add(new String[]{
                "14059",
                PreferenceReader.getInt(
                        SuperBrowserApplication.appContext,
                        "user_news_preference_settings",
                        0) != 0 ? "1" : "0"
        });

        // "1" whenever the account id is anything other than the empty string. A null id also
        // gives "1", because "".equals(null) is false.
        data.add(new String[]{
                "14060",
                (!"".equals(AccountInfo.getAccountId(SuperBrowserApplication.appContext))) ? "1" : "0"
        });

        // Reads the enabled state from the SearchConfig instance for the application context.
        data.add(new String[]{
                "14061",
                SearchConfig.getInstance(SuperBrowserApplication.appContext).isEnabled() ? "1" : "0"
        });
    }
}
