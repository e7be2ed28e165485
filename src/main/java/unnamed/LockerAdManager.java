/*
 * Requests the locker native ad placement and tracks clicks and closes on it. load applies the
 * type 1 interval, strategy and timeout from ChargingLockerConfig. LockerAdLoadListener stores the
 * result and calls bindAd. The bound listener writes a click flag to preferences, logs per-network
 * and shared events and forwards closes to clickListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class LockerAdManager {

    private static LockerAdManager instance;
    public         Context         context;
    public         NativeAd        ad;
    public         AdLoader        loader;
    /**
     * Start time of the last request in milliseconds; the initial 0 lets the first request
     * through.
     */
    public         long            lastShowTime;
    public         Callback        clickListener;

    private LockerAdManager(Context context) {
        lastShowTime = 0;
        this.context = context.getApplicationContext();
    }

    /**
     * Creates the instance when the field is null, otherwise returns the cached one.
     */
    public static LockerAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockerAdManager.class) {
                instance = new LockerAdManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    public final void bindAd(final NativeAd nativeAd) {
        nativeAd.setAdListener(new NativeAd.NativeAdListener() {
            @Override
            public final void onAdClicked(View view) {
                // Writes 1 rather than incrementing, so repeated clicks leave the stored value at
                // 1. This runs before the null check.
                LockerPrefsHelper.putInt(context, "adShowTimes.locker", 1);
                if (nativeAd == null) {

                } else {
                    switch (nativeAd.getAdNetworkType()) {
                        case FACEBOOK_NATIVE:
                            EventLogger.logEvent(context, 16);
                            break;
                        case ADMOB_NATIVE:
                            EventLogger.logEvent(context, 17);
                            break;
                        case UNION_OFFER:
                            EventLogger.logEvent(context, 18);
                            break;
                        case MY_TARGET_NATIVE:
                            EventLogger.logEvent(context, 19);
                            break;
                        case APP_LOVIN_NATIVE:
                            EventLogger.logEvent(context, 20);
                            break;
                    }
                    // Shared click event, logged after the per-network one.
                    EventLogger.logEvent(context, 47);
                }
            }

            @Override
            public final void onAdClosed(View view) {
                if (nativeAd == null) {

                } else {
                    switch (nativeAd.getAdNetworkType()) {
                        case FACEBOOK_NATIVE:
                            EventLogger.logEvent(context, 21);
                            break;
                        case ADMOB_NATIVE:
                            EventLogger.logEvent(context, 22);
                            break;
                        case UNION_OFFER:
                            EventLogger.logEvent(context, 23);
                            break;
                        case MY_TARGET_NATIVE:
                            EventLogger.logEvent(context, 25);
                            break;
                        case APP_LOVIN_NATIVE:
                            EventLogger.logEvent(context, 24);
                            break;
                    }

                    // A close calls onClick on the callback before the shared close event is
                    // logged.
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                    EventLogger.logEvent(context, 50);
                }
            }
        });
    }

    /**
     * Requests the locker ad, at most once per configured interval; the loaded ad reaches the
     * callback through LockerAdLoadListener.
     */
    public final void load(AdLoadCallback callback) {
        ChargingLockerConfig config = ChargingLockerConfig.getInstance(context);
        long now = System.currentTimeMillis();
        // Same throttle as the charging manager but with type 1 settings. With a decrypted
        // interval of 10 s (10000 ms), a call 4000 ms after the last request returns without
        // loading.
        if (now - lastShowTime < config.getIntervalMillis(1) || (loader != null && loader.isLoading())) {
            return;
        }
        // Set before loading, so a failed request still starts the interval.
        lastShowTime = now;
        // getTimeoutMillis already returns milliseconds, so the value is passed on unchanged.
        loader = new AdLoader.Builder(context, "M-Locker-Native").setStrategy(config.getAdStrategy(1), config.getTimeoutMillis(1)).build();
        loader.setAdLoadListener(new LockerAdLoadListener(this, callback));
        loader.load();
    }

    /**
     * Implemented by callers that react when a bound ad is closed.
     */
    public interface Callback {
        void onClick();
    }
}
