package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's native ad loader. It contacts no network: each load answers on the
 * main thread with one placeholder NativeAd, through the listener as a network's answer would
 * come.
 */
public class AdLoader {
    private final AdRequest request;
    private AdLoadListener listener;
    private boolean loading;
    private boolean destroyed;

    AdLoader(Builder builder) {
        request = builder.request;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAdLoadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (loading || destroyed) {
            return;
        }
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            AdLoadListener l = listener;
            if (destroyed || l == null) {
                return;
            }
            NativeAd ad = new NativeAd(request != null ? request.expireTimeMs : 0);
            l.onAdLoaded(ad);
            l.onLoad(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        loading = false;
    }

    public static class Builder {
        private AdRequest request;

        public Builder(Context context, String placementId) {
        }

        public Builder setStrategy(String strategy, long timeout) {
            return this;
        }

        public Builder setRequest(AdRequest request) {
            this.request = request;
            return this;
        }

        public Builder setOptions(AdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
