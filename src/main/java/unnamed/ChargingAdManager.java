/*
 * Requests the charging locker native ad placement and tracks clicks and closes on the result.
 * load throttles requests with the interval, strategy and timeout that ChargingLockerConfig
 * returns for type 0. It then hands results to ChargingAdLoadListener, which stores the ad and
 * calls bindAd. The bound listener logs per-network and shared events and forwards closes to
 * clickListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class ChargingAdManager {

    private static ChargingAdManager chargingLockerAdManager;
    public        Context            context;
    public        AdLoader           loader;
    /**
     * Start time of the last request in milliseconds since the epoch; the initial 0 lets the first
     * request through.
     */
    public        long               lastShowTime = 0;
    /**
     * Set by ChargingAdLoadListener once a load succeeds with a callback present.
     */
    public        NativeAd           ad;
    public        Callback           clickListener;

    private ChargingAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Creates the instance when the field is null and returns the cached one afterwards.
     */
    public static ChargingAdManager getInstance(Context context) {
        if (chargingLockerAdManager == null) {
            synchronized (ChargingAdManager.class) {
                chargingLockerAdManager = new ChargingAdManager(context.getApplicationContext());
            }
        }
        return chargingLockerAdManager;
    }

    public final void bindAd(final NativeAd nativeAd) {
        nativeAd.setAdListener(new NativeAd.NativeAdListener() {
            @Override
            public final void onAdClicked(View view) {
                if (nativeAd != null) {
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

                    // Shared click event, logged after the per-network one and only for a non-null
                    // ad.
                    EventLogger.logEvent(context, 46);
                }
            }

            @Override
            public final void onAdClosed(View view) {
                if (nativeAd != null) {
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

                    // A close invokes onClick on the callback, before the shared close event is
                    // logged.
                    if (clickListener != null) {
                        clickListener.onClick();
                    }

                    EventLogger.logEvent(context, 49);
                }
            }
        });
    }

    /**
     * Requests the charging locker ad, at most once per configured interval; the loaded ad reaches the
     * callback through ChargingAdLoadListener.
     */
    public final void load(AdLoadCallback callback) {
        ChargingLockerConfig config = ChargingLockerConfig.getInstance(context);
        long now = System.currentTimeMillis();
        // Skips the request if the configured gap has not passed or a load is still running.
        // Example: interval 30000 ms, last request at 1,000,000 and now 1,020,000 gives 20000 <
        // 30000, so nothing loads. With the default interval of 0 the gap check does not block.
        if (now - lastShowTime < config.getIntervalMillis(0) || (loader != null && loader.isLoading())) {
            return;
        }
        // Recorded before the load runs, so a failed load still counts against the interval.
        lastShowTime = now;
        // Strategy and timeout both come from type 0; getTimeoutMillis already returns
        // milliseconds.
        loader = new AdLoader.Builder(context, "M-ChargingLocker-Native").setStrategy(config.getAdStrategy(0), config.getTimeoutMillis(0)).build();
        loader.setAdLoadListener(new ChargingAdLoadListener(this, callback));
        loader.load();
    }

    /**
     * Implemented by callers that react when a bound ad is closed.
     */
    public interface Callback {
        void onClick();
    }
}
