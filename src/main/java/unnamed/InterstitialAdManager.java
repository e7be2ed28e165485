/*
 * Lazily created singleton that loads and shows a single interstitial ad for one fixed placement.
 * load() reads the wait time, expiry string, strategy, strategy timeout and request type from
 * NotifyCleanAdConfig, builds an InterstitialRequest and starts an InterstitialLoader; its
 * callback stores any non-null result in ad. getReadyAd and show both require ad to be present,
 * not loading and not expired. show also checks the wrapped primary or fallback ad, removes the ad
 * from AdRegistry under the same placement ID, clears its listener and displays it.
 */
package unnamed;

import android.content.Context;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;
    private Context context;
    protected InterstitialAd ad;
    private InterstitialLoader loader;

    private InterstitialAdManager(Context context) {
        // The first context passed to getInstance is kept as given; later calls ignore their
        // context.
        this.context = context;
    }

    public static InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Request Intertitial Ads
     */
    public final void load() {
        // Loading goes ahead only when there is no usable ad (none, expired or still loading) and
        // no loader is mid-load; otherwise the call does nothing.
        if ((this.ad == null || this.ad.isExpired() || this.ad.isLoading()) && (this.loader == null || !this.loader.loading)) {
            NotifyCleanAdConfig config = NotifyCleanAdConfig.getInstance(this.context);
            String key = "notify.clean.interstitial.best.wait.time.s";

            long timeValue = config.getLong(key, 5);
            long timeout;
            timeValue = config.config.decryptLong(config.context, "dPzQXwX", timeValue);

            // A decrypted value of 5 becomes a 5000 ms timeout in the InterstitialConfig.
            timeout = timeValue * 1000;

            NotifyCleanAdConfig config1 = NotifyCleanAdConfig.getInstance(this.context);
            String expiredTimeKey = "notify.clean.interstitial.expired.time.str";

            String expiredTime = config1.getStringOrDefault(expiredTimeKey, "");
            expiredTime = config1.config.decryptString(config1.context, "FPrKIlA", expiredTime);

            NotifyCleanAdConfig config2 = NotifyCleanAdConfig.getInstance(this.context);

            String arg = StrategyHelper.getStrategy(config2, "notify.clean.interstitial.str", "");

            arg = config2.config.decryptString(config2.context, "Sa5L7sD", "1v5npb", arg);

            NotifyCleanAdConfig config3 = NotifyCleanAdConfig.getInstance(this.context);
            long value = config3.getLong("notify.clean.interstitial.str.timeout.s", 5L);
            // The strategy timeout is also given in seconds; 5 gives 5000 ms.
            long strTimeout = config3.config.decryptLong(config3.context, "GG47Jbs", value) * 1000L;

            NotifyCleanAdConfig config4 = NotifyCleanAdConfig.getInstance(this.context);

            String requestStrKey = "notify.clean.interstitial.request.type";

            int requestType = config4.getInt(requestStrKey, 0);
            requestType = config4.config.decryptInt(config4.context, "7HF0v1P", requestType);
            // Only a decrypted value of 1 enables the config; any other value leaves it disabled.
            boolean requestEnabled = requestType == 1;

            InterstitialConfig.Builder configBuilder = new InterstitialConfig.Builder();
            configBuilder.enabled = requestEnabled;
            configBuilder.timeout = timeout;
            InterstitialConfig config5 = configBuilder.build();

            InterstitialRequest.Builder requestBuilder = new InterstitialRequest.Builder();
            requestBuilder.config = config5;
            requestBuilder.expiredTime = expiredTime;
            InterstitialRequest request = requestBuilder.setStrategy(arg, strTimeout).build();

            // A null interstitial never replaces the stored ad.
            this.loader = new InterstitialLoader(this.context, request, "M-NotiCleanFull-Inter-0027");
            // Each load replaces the loader field, so the in-progress check above always looks at
            // the newest loader.
            InterstitialLoader loader = this.loader;
            loader.setListener(new InterstitialLoader.Listener() {
                @Override
                public final void onLoaded(InterstitialAd interstitialAd) {
                    if (interstitialAd != null) {
                        InterstitialAdManager.this.ad = interstitialAd;
                    }
                }
            });
            loader.load();
        }
    }

    /**
     * @return Intertitial Ads
     */
    public final InterstitialAd getReadyAd() {
        // The same readiness test that show() applies before its inner ad checks.
        return this.ad != null && !this.ad.isLoading() && !this.ad.isExpired() ? this.ad : null;
    }

    public final void show() {
        if (this.ad != null) {
            if (!this.ad.isExpired() && !this.ad.isLoading()) {
                InterstitialAd current = this.ad;
                // When a ready ad reports that its primary, or else its fallback, is not ready,
                // show is skipped, as it is for an ad that is expired or still loading.
                if (current.primaryAd != null ? !current.primaryAd.isReady() : (current.fallbackAd != null ? !current.fallbackAd.isReady() : false)) {
                    return;
                }
            } else {
                return;
            }

            // The registry entry is dropped before showing, under the same placement ID the loader
            // was created with.
            AdRegistry.getInstance().remove("M-NotiCleanFull-Inter-0027", this.ad);
            this.ad.listener = null;
            this.ad.show();
        }
    }
}
