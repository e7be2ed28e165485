/*
 * Holds the one shared ad state for call-show screens: the loader, the last loaded ad and an
 * optional click listener. A helper keeps the daily ad-show window and count in SharedPrefsUtil.
 */
package unnamed;

import android.content.Context;

public class CallShowAdManager {
    NativeAd.NativeAdListener adClickListener;
    Context context;
    AdLoader adLoader;
    NativeAd adView;
    private static CallShowAdManager instance;

    // resets the counter once a day has passed since the first counted show
    static void recordAdShown(CallShowAdManager manager) {
        // Example with a window starting at time T: a show at T+23h increments the count, while a
        // show at T+24h or later restarts the window at now with count 1. A stored time of 0,
        // meaning no earlier show, always starts a new window.
        long lastShowTime = SharedPrefsUtil.getLong(manager.context, "ap_key_last_show_ad_time");
        long now = System.currentTimeMillis();
        if (now - lastShowTime >= 86400000L) {
            SharedPrefsUtil.putLong(manager.context, "ap_key_last_show_ad_time", now);
            SharedPrefsUtil.putInt(manager.context, "ap_key_last_show_ad_count", 1);
        } else {
            int count = SharedPrefsUtil.getInt(manager.context, "ap_key_last_show_ad_count");
            SharedPrefsUtil.putInt(manager.context, "ap_key_last_show_ad_count", count + 1);
        }
    }

    public static CallShowAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CallShowAdManager.class) {
                instance = new CallShowAdManager(context);
            }
        }

        return instance;
    }

    private CallShowAdManager(Context context) {
        // Keeps only the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }
}
