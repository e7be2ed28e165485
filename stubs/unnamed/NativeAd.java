package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's native ad: one plain placeholder (AdInfo: a title and a call-to-action
 * word that say it is a stand-in, no image) from no network. Bound to the app's views it reports,
 * as a network's ad does, one impression once shown, a click on its views and a close on its
 * ad-choices view; a click opens nothing.
 */
public class NativeAd {
    public interface NativeAdListener {
        default void onImpressed(View view) {
        }

        default void onAdImpressed(View view) {
        }

        default void onClicked(View view) {
        }

        default void onAdClicked(View view) {
        }

        default void onAdClosed(View view) {
        }
    }

    private final AdInfo info = new AdInfo();
    private final long expireAt;
    private final List<View> boundViews = new ArrayList<>();
    private NativeAdListener listener;
    private View adView;
    private boolean impressed;
    private boolean clicked;
    private boolean destroyed;

    NativeAd(long expireMs) {
        expireAt = System.currentTimeMillis() + (expireMs > 0 ? expireMs : 3600000L);
    }

    public AdNetworkType getAdNetworkType() {
        return AdNetworkType.UNKNOWN;
    }

    public AdNetworkType getAdType() {
        return getAdNetworkType();
    }

    public AdNetworkType getNetworkType() {
        return getAdNetworkType();
    }

    public AdInfo getAdInfo() {
        return info;
    }

    public AdContent getAdContent() {
        return new AdContent(info, getAdNetworkType());
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expireAt;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isImpressed() {
        return impressed;
    }

    public boolean isUsed() {
        return impressed;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void destroy() {
        destroyed = true;
        unregisterViews(adView);
    }

    public void setAdView(View view) {
        adView = view;
    }

    public void setEventListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void registerViews(NativeAdViewBinder binder) {
        registerViews(binder, null);
    }

    /**
     * Makes the given views (all bound views when null) report clicks and the ad-choices view
     * report a close; the impression follows once the ad's view is shown.
     */
    public void registerViews(NativeAdViewBinder binder, List<View> clickViews) {
        unregisterViews(adView);
        adView = binder.root;
        for (View v : clickViews != null ? clickViews : binder.views()) {
            if (v != null) {
                boundViews.add(v);
                v.setOnClickListener(view -> {
                    clicked = true;
                    if (listener != null) {
                        listener.onClicked(view);
                        listener.onAdClicked(view);
                    }
                });
            }
        }
        View close = binder.find(binder.choices);
        if (close != null) {
            boundViews.add(close);
            close.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onAdClosed(view);
                }
            });
        }
        if (adView != null) {
            adView.post(() -> {
                if (!impressed && !destroyed && adView != null) {
                    impressed = true;
                    if (listener != null) {
                        listener.onImpressed(adView);
                        listener.onAdImpressed(adView);
                    }
                }
            });
        }
    }

    public void bindViews(NativeAdViewBinder binder) {
        registerViews(binder, null);
    }

    public void bindView(NativeAdViewBinder binder) {
        registerViews(binder, null);
    }

    public void bindView(NativeAdViewBinder binder, List<View> clickViews) {
        registerViews(binder, clickViews);
    }

    public void prepare(NativeAdViewBinder binder) {
        registerViews(binder, null);
    }

    public void bind(NativeAdViewBinder binder) {
        registerViews(binder, null);
    }

    public void unregisterViews(View view) {
        for (View v : boundViews) {
            v.setOnClickListener(null);
        }
        boundViews.clear();
        adView = null;
    }
}
