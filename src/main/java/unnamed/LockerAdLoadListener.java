/*
 * Delivers AdLoader results for the locker placement to LockerAdManager. A loaded ad is stored,
 * handed off and bound. A null ad or an error logs a failure event.
 */
package unnamed;

public final class LockerAdLoadListener implements AdLoadListener {

    final         LockerAdManager manager;
    final         AdLoadCallback  callback;

    public LockerAdLoadListener(LockerAdManager loader, AdLoadCallback callback) {
        this.manager = loader;
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        if (nativeAd == null) {
            this.onAdFailed((AdError) null);
            return;
        }
        EventLogger.logEvent(manager.context, 9);
        // Without a callback the ad is neither stored nor bound; only the load event is logged.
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
        EventLogger.logEvent(manager.context, 13);
    }
}
