/*
 * Fills a small ad row with a native ad's icon, title and call-to-action text, then registers the
 * row with the ad through a view binder built over the athene layout. When the item carries no ad,
 * resetView does nothing beyond the base reset.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class AtheneViewHolder extends BaseViewHolder {
    private TextView ctaView;
    private ImageView iconView;
    private FrameLayout layout;
    private TextView titleView;

    public AtheneViewHolder(View paramView) {
        super(paramView);
        iconView = ((ImageView) paramView.findViewById(AppResources.Id.athene_icon));
        titleView = ((TextView) paramView.findViewById(AppResources.Id.athene_title));
        ctaView = ((TextView) paramView.findViewById(AppResources.Id.athene_cta));
        layout = ((FrameLayout) paramView.findViewById(AppResources.Id.athene_layout));
    }

    @Override
    public final void resetView(AdListItem item, int position) {
        super.resetView(item, position);

        // Callers must pass a NativeAdItem; for any other item this cast throws
        // ClassCastException.
        NativeAd nativeAd = ((NativeAdItem) item).nativeAd;

        if (nativeAd != null) {
            AdContent adContent = nativeAd.getAdContent();
            if (adContent != null) {
                // Only a null URL hides the icon. Any other value shows the icon and hands the URL
                // to AdImageLoader.
                if (adContent.iconImage.url != null) {
                    iconView.setVisibility(View.VISIBLE);
                    AdImageLoader.load(adContent.iconImage.url, iconView);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                titleView.setText(adContent.titleText);
                ctaView.setText(adContent.ctaText);
            }

            // Registration happens even when getAdContent returned null, so the views keep
            // whatever text the previous bind wrote.
            NativeAdViewBinder.ViewBinderBuilder builder = new NativeAdViewBinder.ViewBinderBuilder(layout);
            builder.titleView = AppResources.Id.athene_title;
            builder.iconView = AppResources.Id.athene_icon;
            builder.ctaView = AppResources.Id.athene_cta;
            builder.choicesView = AppResources.Id.athene_choice;
            NativeAdViewBinder viewBinder = builder.build();

            nativeAd.registerViews(viewBinder);
        }
    }
}
