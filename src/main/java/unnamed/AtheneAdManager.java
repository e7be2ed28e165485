/*
 * Loads the Athene native ad placement and tracks clicks and closes on the ad it gets back. load
 * starts an AdLoader whose AtheneAdLoadListener writes the result into nativeAd and calls bindAd.
 * The bound listener counts clicks in LockerPrefsHelper, logs per-network events through
 * EventLogger and forwards closes to clickListener. All callers share the one instance and
 * therefore its public fields.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class AtheneAdManager {
    private static AtheneAdManager instance;
    /**
     * Application context, taken in getInstance.
     */
    public Context context;

    public AdLoader loader;
    public NativeAd nativeAd;
    /**
     * Time the latest request was started; it is set even if that request later fails.
     */
    public long lastRequestTime;
    public Callback clickListener;

    private AtheneAdManager(Context context) {
        this.context = context;
    }

    /**
     * A new instance is built only when the field is null; after that the cached one is returned.
     */
    public static AtheneAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AtheneAdManager.class) {
                instance = new AtheneAdManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    public final void bindAd(final NativeAd ad) {
        ad.setAdListener(new NativeAd.NativeAdListener() {
            @Override
            public final void onAdClicked(View view) {
                // The click count persists in preferences: a stored 3 becomes 4. It is updated
                // before the null check, so every click counts.
                int count = LockerPrefsHelper.getInt(context, "request.athene.times");
                LockerPrefsHelper.putInt(context, "request.athene.times", count + 1);
                if (ad != null) {
                    switch (ad.getAdNetworkType()) {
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
                    EventLogger.logEvent(context, 46);
                }
            }

            @Override
            public final void onAdClosed(View view) {
                if (ad != null) {
                    switch (ad.getAdNetworkType()) {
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

                    if (clickListener != null) {
                        // Closing the ad, not clicking it, triggers onDismiss.
                        clickListener.onDismiss();
                    }
                    EventLogger.logEvent(context, 49);
                }
            }
        });
    }

    /**
     * Requests the athene ad; the loaded ad reaches the callback through AtheneAdLoadListener.
     */
    public final void load(AdLoadCallback callback) {
        // A request already in flight is not restarted. Unlike the charging and locker managers,
        // there is no minimum interval between requests.
        if (loader != null && loader.isLoading()) {
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        // A fresh loader per request, so the isLoading check above always refers to the most
        // recent one.
        loader = new AdLoader.Builder(context, "M-Athene-Native").build();
        // The listener keeps this manager and the callback, which is how the loaded ad gets back
        // to both.
        loader.setAdLoadListener(new AtheneAdLoadListener(this, callback));
        loader.load();
    }

    public interface Callback {
        void onDismiss();
    }
}
