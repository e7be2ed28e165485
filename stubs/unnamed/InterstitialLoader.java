package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's interstitial loader. It contacts no network: each load answers on the
 * main thread with one placeholder InterstitialAd, kept in the AdRegistry under its placement.
 */
public class InterstitialLoader {
    public interface Listener {
        void onLoaded(InterstitialAd ad);
    }

    private final Context context;
    private final String placementId;
    private Listener listener;
    public boolean loading;

    public InterstitialLoader(Context context, InterstitialRequest request, String placementId) {
        this.context = context.getApplicationContext();
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            InterstitialAd ad = new InterstitialAd(context);
            AdRegistry.getInstance().put(placementId, ad);
            if (listener != null) {
                listener.onLoaded(ad);
            }
        });
    }
}
