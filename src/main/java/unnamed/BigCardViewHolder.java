/*
 * Renders a large card ad (banner image, icon, title, summary and call-to-action) and registers it
 * with the ad. A per-position click strategy from ChargingLockerConfig decides which child views
 * take clicks. resetView first unregisters the ad held from the previous bind, then takes the new
 * item's ad and position, fills the views and registers last. onRecycle unregisters through the
 * same helper.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BigCardViewHolder extends BaseViewHolder {
    private FrameLayout layoutAll;
    private AdContent adContent;
    private ImageView bannerView;
    private LinearLayout iconLayout;
    private ImageView iconView;
    private Button ctaButton;
    private FrameLayout layoutBigCard;
    private ImageView adLogoView;
    private FrameLayout adChoicesLayout;
    private TextView summaryView;
    private TextView titleView;
    private int position;
    private NativeAd nativeAd;
    private Context context;

    public BigCardViewHolder(View paramView, Context paramContext) {
        super(paramView);
        context = paramContext;
        layoutBigCard = paramView.findViewById(AppResources.Id.layout_big_card);
        layoutAll = paramView.findViewById(AppResources.Id.layout_all);
        bannerView = paramView.findViewById(AppResources.Id.banner_big_card);
        iconView = paramView.findViewById(AppResources.Id.icon_big_card);
        titleView = paramView.findViewById(AppResources.Id.title_big_card);
        ctaButton = paramView.findViewById(AppResources.Id.call_to_action_big_card);
        summaryView = paramView.findViewById(AppResources.Id.summary_big_card);
        iconLayout = paramView.findViewById(AppResources.Id.icon_big_card_layout);
        adLogoView = paramView.findViewById(AppResources.Id.ad_logo_big_card);
        adChoicesLayout = paramView.findViewById(AppResources.Id.ad_choice_big_card);

        // The banner spans the full screen width, but its height is the width less 20dp per side,
        // divided by 1.9. If 20dp converts to 60px, a 1080px screen gives (1080 - 120) / 1.9 =
        // 505.26, stored as 505.
        float rightMarginDp = 20.0F;
        int rightMarginPx = DisplayUtils.dpToPx(this.context, rightMarginDp);
        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
        int width = DisplayUtils.getScreenWidth(context);
        double bannerHeight = (width - rightMarginPx * 2) / 1.9;
        localLayoutParams.height = (int) bannerHeight;
        localLayoutParams.width = width;

        bannerView.setLayoutParams(localLayoutParams);
    }

    @Override
    public final void resetView(AdListItem item, int position) {
        super.resetView(item, position);

        // This must run before nativeAd is reassigned, because refreshAdView unregisters whatever
        // ad the field still holds from the previous bind; on the first bind it does nothing.
        refreshAdView();
        // Callers must pass a NativeAdItem; for any other item this cast throws
        // ClassCastException.
        this.position = ((NativeAdItem) item).position;
        this.nativeAd = ((NativeAdItem) item).nativeAd;

        if (this.nativeAd == null) {
            return;
        }
        this.adContent = this.nativeAd.getAdContent();

        // Both early returns leave visibility and text as the previous bind set them, and nothing
        // is registered.
        if (this.adContent == null) {
            return;
        }
        // These are shown on every bind that has content; banner and icon visibility are decided
        // per item below.
        this.iconLayout.setVisibility(View.VISIBLE);
        this.adChoicesLayout.setVisibility(View.VISIBLE);
        this.adLogoView.setVisibility(View.VISIBLE);

        // An empty or null URL hides the banner. Otherwise a drawable the content already holds is
        // used directly, and the URL is loaded only when there is none.
        if (!TextUtils.isEmpty(this.adContent.bannerImage.url)) {
            this.bannerView.setVisibility(View.VISIBLE);
            if (this.adContent.bannerImage.getDrawable() != null) {
                this.bannerView.setImageDrawable(this.adContent.bannerImage.getDrawable());
            } else {
                AdImageLoader.load(this.adContent.bannerImage.url, this.bannerView);
            }
        } else {
            this.bannerView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.adContent.iconImage.url)) {
            this.iconView.setVisibility(View.VISIBLE);
            if (this.adContent.iconImage.getDrawable() != null) {
                this.iconView.setImageDrawable(this.adContent.iconImage.getDrawable());
            } else {
                AdImageLoader.load(this.adContent.iconImage.url, this.iconView);
            }
        } else {
            this.iconView.setVisibility(View.GONE);
        }

        titleView.setText(adContent.titleText);
        summaryView.setText(adContent.summaryText);
        ctaButton.setText(adContent.ctaText);

        NativeAd nativeAd = this.nativeAd;
        // The strategy string is read per list position and parsed into a map from ad key to
        // strategy number. It is then matched against the key AdUtils builds from this ad's
        // network type.
        ChargingLockerConfig appConfig = ChargingLockerConfig.getInstance(this.context);
        // SAVED ClICK MODE
        String clickStrategyStr = appConfig.getClickStrategy(this.position);
        Map<String, Integer> localMap = AdUtils.parseMap(clickStrategyStr);
        String adKey = AdUtils.getAdKey(nativeAd.getNetworkType(), nativeAd);

        // If any piece is missing (no map, an empty map or strategy string, an empty ad key, or no
        // entry for this ad), the binder is registered through the one-argument registerViews,
        // with no click list.
        if (localMap == null
                || localMap.isEmpty()
                || TextUtils.isEmpty(clickStrategyStr)
                || TextUtils.isEmpty(adKey)
                || !localMap.containsKey(adKey)) {

            NativeAdViewBinder.ViewBinderBuilder builder =
                    new NativeAdViewBinder.ViewBinderBuilder(layoutAll);
            builder.bannerView = AppResources.Id.banner_big_card;
            builder.iconView = AppResources.Id.icon_big_card;
            builder.titleView = AppResources.Id.title_big_card;
            builder.choicesView = AppResources.Id.ad_choice_big_card;
            builder.ctaView = AppResources.Id.call_to_action_big_card;
            builder.summaryView = AppResources.Id.summary_big_card;
            NativeAdViewBinder viewBinder = builder.build();

            nativeAd.registerViews(viewBinder);
            return;
        }

        // The strategy number selects the click list. 1 means banner only; 2 means title, icon,
        // summary and button; 3 means button only. Any other number uses the one-argument
        // registration.
        Integer index = localMap.get(adKey);
        NativeAdViewBinder.ViewBinderBuilder builder
                = new NativeAdViewBinder.ViewBinderBuilder(layoutAll);
        builder.bannerView = AppResources.Id.banner_big_card;
        builder.iconView = AppResources.Id.icon_big_card;
        builder.titleView = AppResources.Id.title_big_card;
        builder.summaryView = AppResources.Id.summary_big_card;
        builder.choicesView = AppResources.Id.ad_choice_big_card;
        builder.ctaView = AppResources.Id.call_to_action_big_card;
        NativeAdViewBinder viewBinder = builder.build();

        List<View> clickList = new ArrayList<View>();
        switch (index) {
            // With only the banner clickable, the icon row stays clickable with no listener, so
            // taps on it are consumed there instead of reaching parent views.
            case 1:
                clickList.add(bannerView);
                nativeAd.registerViews(viewBinder, clickList);
                // remove click listener
                iconLayout.setOnClickListener(null);
                iconLayout.setClickable(true);
                break;
            case 2:
                clickList.add(titleView);
                clickList.add(iconView);
                clickList.add(summaryView);
                clickList.add(ctaButton);
                nativeAd.registerViews(viewBinder, clickList);
                break;
            case 3:
                clickList.add(ctaButton);
                nativeAd.registerViews(viewBinder, clickList);
                break;
            default:
                nativeAd.registerViews(viewBinder);
                break;
        }
    }

    /**
     * Unregisters on recycle so a reused holder does not stay bound to an ad from its earlier
     * position.
     */
    @Override
    public final void onRecycle() {
        if (this.nativeAd != null) {
            refreshAdView();
        }
    }

    /**
     * Unregisters from itemView; the null check makes this a no-op before any ad has been bound.
     */
    private void refreshAdView() {
        if (this.nativeAd == null) {
            return;
        }
        this.nativeAd.unregisterViews(this.itemView);
    }
}
