/*
 * Receives the result of an ad load started by CallShowPresenter.onShow. A loaded native ad is
 * stored on the shared CallShowAdManager and given a listener that counts impressions toward the
 * daily show limit and reports stats. A null ad goes down the failure path instead. Impression and
 * click callbacks are passed on to the manager's adClickListener when one is set.
 */
package unnamed;

import android.view.View;

final class CallShowAdLoadListener implements AdLoadListener {
    final CallShowAdManager manager;

    CallShowAdLoadListener(CallShowAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        // A null ad is reported as a no-fill failure, and the manager's previous adView is left in
        // place.
        if (nativeAd != null) {
            manager.adView = nativeAd;
            StatsReporter.reportEvent(manager.context, 6);
            // The click handler reads manager.adView at click time rather than using nativeAd. If
            // a later load has replaced adView, the click is attributed to the newer ad's network.
            manager.adView.setNativeAdListener(new NativeAd.NativeAdListener() {
                @Override
                public final void onAdImpressed(View view) {
                    // Updates the persisted daily show count that onShow checks against the
                    // maximum before it loads again.
                    CallShowAdManager.recordAdShown(manager);
                    StatsReporter.reportEvent(manager.context, 7);
                    if (manager.adClickListener != null) {
                        manager.adClickListener.onAdImpressed(view);
                    }
                }

                @Override
                public final void onAdClicked(View view) {
                    // Each listed network has its own click event; any other network reports
                    // nothing but still reaches adClickListener below.
                    if (manager.adView != null) {
                        AdNetworkType source = manager.adView.getAdNetworkType();
                        switch (source) {
                            case FACEBOOK_NATIVE:
                                StatsReporter.reportEvent(manager.context, 8);
                                break;
                            case ADMOB_NATIVE:
                                StatsReporter.reportEvent(manager.context, 9);
                                break;
                            case UNION_OFFER:
                                StatsReporter.reportEvent(manager.context, 10);
                                break;
                            case MY_TARGET_NATIVE:
                                StatsReporter.reportEvent(manager.context, 12);
                                break;
                            case APP_LOVIN_NATIVE:
                                StatsReporter.reportEvent(manager.context, 11);
                                break;
                            default:
                                break;
                        }
                    }
                    if (manager.adClickListener != null) {
                        manager.adClickListener.onAdClicked(view);
                    }
                }
            });
        } else {
            onAdFailed(AdError.NETWORK_NO_FILL);
        }
    }

    @Override
    public final void onAdFailed(AdError error) {
        // Only reports the failure; no retry is started and adView is not cleared.
        StatsReporter.reportEvent(manager.context, 13);
    }
}
