/*
 * Delivers AdLoader results to AdClickTracker. A loaded ad is stored on the tracker, passed to the
 * callback and bound for click tracking. A null ad or a failure logs a failure event instead.
 */
package unnamed;

public final class HomeBigAdLoadListener implements AdLoadListener {

    final         AdClickTracker manager;
    final         AdLoadCallback callback;

    public HomeBigAdLoadListener(AdClickTracker loader, AdLoadCallback callback) {
        this.manager = loader;
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        if (nativeAd == null) {
            this.onAdFailed((AdError) null);
            return;
        }
        EventLogger.logEvent(manager.context, 10);
        // Stored before the callback check, so the tracker keeps the ad even without a callback;
        // it is bound only when a callback exists.
        manager.ad = nativeAd;
        if (callback != null) {
            callback.onAdLoaded(nativeAd);
            manager.bindAd(nativeAd);
        }
    }

    @Override
    public final void onAdFailed(AdError adError) {
        if (callback != null && adError != null) {
            adError.toString();
        }
        EventLogger.logEvent(manager.context, 14);
    }
}
