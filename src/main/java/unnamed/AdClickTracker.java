/*
 * Singleton that attaches click and close listeners to a native ad and reports each event through
 * EventLogger. Each event gets one id per ad network plus a shared id. HomeBigAdLoadListener
 * stores the loaded ad in the public ad field and calls bindAd. Closing that ad then forwards to
 * clickListener, if one is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class AdClickTracker {

    public        long               lastShowTime = 0;
    private static AdClickTracker instance;
    public         Context            context;
    public         AdLoader           loader;
    /**
     * Set by HomeBigAdLoadListener whenever an ad loads.
     */
    public         NativeAd           ad;
    /**
     * Optional; invoked from the close handler of a bound ad, not from the click handler.
     */
    public         Callback           clickListener;

    private AdClickTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Lazy singleton whose inner check inside the lock stops two threads that both saw null from
     * each building an instance.
     */
    public static AdClickTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdClickTracker.class) {
                if (instance == null) {
                    instance = new AdClickTracker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final void bindAd(final NativeAd nativeAd) {
        // The listener captures nativeAd itself, so later changes to the ad field do not change
        // which ad these events describe.
        nativeAd.setAdListener(new NativeAd.NativeAdListener() {
            @Override
            public final void onAdClicked(View view) {
                if (nativeAd == null) {
                } else {
                    // A network type not listed logs no per-network event; the shared click event
                    // below still fires.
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
                }
                // Logged on every click, whatever the network.
                EventLogger.logEvent(context, 48);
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

                    // The callback runs before the shared close event is logged.
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                    EventLogger.logEvent(context, 51);
                }
            }
        });
    }

    /**
     * Implemented by callers that react when a bound ad is closed.
     */
    public interface Callback {
        void onClick();
    }

}
