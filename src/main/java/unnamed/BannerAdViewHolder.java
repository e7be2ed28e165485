/*
 * Shows a banner ad whose root item view is the ad itself. The constructor builds one binder over
 * that root with only the choices view set. resetView registers the current ad with that binder,
 * and onRecycle unregisters the ad from the item view.
 */
package unnamed;

import android.view.View;

public final class BannerAdViewHolder extends BaseViewHolder {
    private View adView;
    private NativeAdViewBinder adChoicesView;
    private NativeAd nativeAd;

    public BannerAdViewHolder(View paramView) {
        super(paramView);
        adView = paramView;

        NativeAdViewBinder.ViewBinderBuilder builder = new NativeAdViewBinder.ViewBinderBuilder(this.adView);
        builder.choicesView = AppResources.Id.ad_banner_cardview;
        this.adChoicesView = builder.build();
    }

    @Override
    public final void resetView(AdListItem item, int position) {
        super.resetView(item, position);
        // Items of other types keep the ad from the previous bind, which is registered again below
        // if it has not expired.
        if (item instanceof NativeAdItem) {
            nativeAd = ((NativeAdItem) item).nativeAd;
            if (nativeAd == null)
                return;
        }

        if (this.nativeAd == null || this.nativeAd.isExpired()) {
            return;
        }

        this.nativeAd.registerViews(this.adChoicesView);
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void onRecycle() {
        if (this.nativeAd == null) {
            return;
        }
        if (this.nativeAd != null)
            this.nativeAd.unregisterViews(this.itemView);
    }
}
