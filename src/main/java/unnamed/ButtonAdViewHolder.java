/*
 * Fills a compact ad row with icon, title and call-to-action text and registers it against the
 * view with the charging_lock_root_view id. resetView unregisters the previous ad, binds the new
 * one, reports it through updateChoices and then registers it. onRecycle only unregisters.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ButtonAdViewHolder extends BaseViewHolder {
    protected AdContent adContent;
    private TextView ctaView;
    private ImageView iconView;
    private NativeAd nativeAd;
    private TextView titleView;
    private Context context;
    private View chargingRootView;

    public ButtonAdViewHolder(View paramView, Context paramContext) {
        super(paramView);
        iconView = ((ImageView) paramView.findViewById(AppResources.Id.imageView_icon));
        titleView = ((TextView) paramView.findViewById(AppResources.Id.textview_title));
        ctaView = ((TextView) paramView.findViewById(AppResources.Id.call_to_action));
        chargingRootView = paramView.findViewById(AppResources.Id.charging_lock_root_view);
        context = paramContext;
        // No ad is bound yet, so updateChoices sees null fields and uses AdNetworkType.UNKNOWN.
        updateChoices();
    }

    /**
     * Takes the network from adContent, or UNKNOWN when there is none. It passes that network with
     * the current ad to AdUtils.trackImpression and builds the matching ad key for the
     * BatteryLockerConfig open-direction lookup.
     */
    private void updateChoices() {
        AdNetworkType networkType = AdNetworkType.UNKNOWN;
        if (this.adContent != null) {
            networkType = this.adContent.networkType;
        }

        AdUtils.trackImpression(this.itemView.getContext(), networkType, this.nativeAd);

        String adKey = AdUtils.getAdKey(networkType, this.nativeAd);
        BatteryLockerConfig.getInstance(this.itemView.getContext()).getOpenDirection(adKey);
    }

    @Override
    public final void resetView(AdListItem item, int position) {
        super.resetView(item, position);
        // Runs before nativeAd is replaced, so it unregisters the ad from the previous bind.
        registerClick();
        this.nativeAd = ((NativeAdItem) item).nativeAd;

        if (this.nativeAd != null) {
            adContent = this.nativeAd.getAdContent();
            // Without content the new ad is neither tracked nor registered, and the views keep the
            // previous text.
            if (adContent == null) {
                return;
            }

            titleView.setText(adContent.titleText);
            ctaView.setText(adContent.ctaText);
            if (!TextUtils.isEmpty(adContent.iconImage.url)) {
                iconView.setVisibility(View.VISIBLE);
                // A drawable the content already holds is used directly; the image is loaded only
                // when there is none.
                if (adContent.iconImage.getDrawable() != null) {
                    iconView.setImageDrawable(adContent.iconImage.getDrawable());
                } else {
                    AdImageLoader.load(adContent.iconImage, iconView);
                }
            } else {
                iconView.setVisibility(View.GONE);
            }

            updateChoices();

            NativeAdViewBinder.ViewBinderBuilder builder = new NativeAdViewBinder.ViewBinderBuilder(chargingRootView);
            builder.titleView = AppResources.Id.textview_title;
            builder.iconView = AppResources.Id.imageView_icon;
            builder.choicesView = AppResources.Id.ad_choice_admob;
            builder.ctaView = AppResources.Id.call_to_action;
            NativeAdViewBinder viewBinder = builder.build();

            nativeAd.registerViews(viewBinder);
        }
    }

    @Override
    public final void onRecycle() {
        if (this.nativeAd != null) {
            registerClick();
        }
    }

    /**
     * Unregisters the current ad from itemView; does nothing when no ad has been bound.
     */
    private void registerClick() {
        if (this.nativeAd == null) {
            return;
        }
        this.nativeAd.unregisterViews(this.itemView);
    }
}
