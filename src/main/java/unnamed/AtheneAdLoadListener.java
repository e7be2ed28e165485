/*
 * Bridges AdLoader results to AtheneAdManager. A loaded ad is stored on the manager, passed to the
 * caller's callback, bound for click tracking, and its load time saved in LockerPrefsHelper. A
 * null ad or a failure logs a failure event instead.
 */
package unnamed;

public final class AtheneAdLoadListener implements AdLoadListener {

    final         AtheneAdManager manager;
    final         AdLoadCallback  callback;

    public AtheneAdLoadListener(AtheneAdManager loader, AdLoadCallback callback) {
        this.manager = loader;
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        // A null ad is treated as a failure with no error object, so only the failure event is
        // logged.
        if (nativeAd == null) {
            this.onAdFailed((AdError) null);
            return;
        }
        EventLogger.logEvent(manager.context, 8);
        // Without a callback the ad is dropped: it is neither stored, bound nor time-stamped,
        // though the load event is still logged.
        if (callback != null) {
            manager.nativeAd = nativeAd;
            callback.onAdLoaded(manager.nativeAd);
            // Binding comes after the callback, so the callback sees the ad before its listener is
            // attached.
            manager.bindAd(manager.nativeAd);
            LockerPrefsHelper.putLong(manager.context, "last_request_athene_time", System.currentTimeMillis());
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
