package unnamed;

import android.content.Context;

/**
 * Keeps one ad of a cleaner placement: start loads it while the placement is enabled and none is
 * waiting, getAd hands it out for showing, destroy drops loader and ad.
 */
public abstract class NotifyAdController {
    protected final Context context;
    private AdLoader adLoader;
    private NativeAd ad;

    protected NotifyAdController(Context context) {
        this.context = context;
    }

    protected abstract boolean isEnabled();

    protected abstract AdLoader createAdLoader();

    protected abstract void onAdShown();

    private boolean isReady() {
        return ad != null && !ad.isExpired() && !ad.isUsed();
    }

    public void start() {
        if (!isEnabled() || isReady() || (adLoader != null && adLoader.isLoading())) return;
        adLoader = createAdLoader();
        adLoader.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                ad = nativeAd;
            }
        });
        adLoader.load();
    }

    /**
     * The waiting ad, or null when there is none, or it expired or was already shown.
     */
    public NativeAd getAd() {
        if (!isReady()) return null;
        onAdShown();
        return ad;
    }

    public void destroy() {
        if (adLoader != null) {
            adLoader.setAdLoadListener(null);
            adLoader.destroy();
            adLoader = null;
        }
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}
