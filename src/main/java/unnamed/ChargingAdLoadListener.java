/*
 * Delivers AdLoader results for the charging locker placement to ChargingAdManager. On success the
 * ad is stored, handed to the callback and bound for click tracking. A null ad or a failure logs a
 * failure event.
 */
package unnamed;

public final class ChargingAdLoadListener implements AdLoadListener {

    final         ChargingAdManager manager;
    final         AdLoadCallback callback;

    public ChargingAdLoadListener(ChargingAdManager loader, AdLoadCallback callback) {
        this.manager = loader;
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        // A null ad is routed to onAdFailed with a null error, so only the failure event is
        // logged.
        if (nativeAd == null) {
            this.onAdFailed((AdError) null);
            return;
        }
        EventLogger.logEvent(manager.context, 8);
        // With no callback the ad is dropped rather than stored or bound; the load event has
        // already been logged.
        if (callback != null) {
            manager.ad = nativeAd;
            callback.onAdLoaded(manager.ad);
            manager.bindAd(manager.ad);
        }
    }

    @Override
    public final void onAdFailed(AdError adError) {
        if (callback != null && adError != null) {
            adError.toString();
        }
        EventLogger.logEvent(manager.context, 12);
    }
}
