/*
 * A home-screen card that inflates a native-ad layout, sizes its media area from the screen width,
 * and right away asks the shared HomeAdLoader for an ad. When an ad arrives, the card fills the
 * title, icon, action text and media visibility, binds those views to the ad, and tells its
 * CardAdListener according to adPosition. The config flag read into secondAdRequestTime decides
 * whether onAdImpressed follows the loader's impression-driven callback or its click callback.
 * release is passed on to the loader singleton.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

import org.galvalor.stark.nativeads.view.MediaView;

public final class NativeAdCardView extends FrameLayout {

    private Context context;
    private NativeAd nativeAd;

    private ImageView iconView;
    private TextView titleView;
    private TextView actionView;
    private MediaView mediaView;

    private FrameLayout adChoiceContainer;

    // 广告位置标识
    public int adPosition;

    private int secondAdRequestTime;

    private CardAdListener cardListener;

    public interface CardAdListener {

        void onAdShown();

        void onAdClicked();

        void onAdImpressed();
    }

    public NativeAdCardView(Context context, int adPosition,
                            CardAdListener adCardListener) {
        // Delegates to the private constructor; its extra byte only sets the signature apart.
        this(context, adPosition, adCardListener, (byte) 0);
        this.context = context;
    }

    private NativeAdCardView(
            Context context, final int adPosition, CardAdListener adCardListener, byte b) {
        super(context, null);
        this.context = context;
        this.cardListener = adCardListener;
        View.inflate(this.context, R.layout.home_native_ad_view, this);

        // Starts hidden. Nothing in this class makes the card itself visible, so the owner decides
        // when it shows.
        setVisibility(GONE);

        this.iconView = findViewById(R.id.icon_no_message);
        this.titleView = findViewById(R.id.title_no_message);
        this.actionView = findViewById(R.id.load_no_message);
        this.mediaView = findViewById(R.id.banner_image);

        this.adChoiceContainer = findViewById(R.id.home_app_layout);

        int bannerPadding = DensityUtils.dp2px(this.context, 10f);
        // Keeps a 1.9:1 media area inside side padding of 10dp each. For example, a 1080 px screen
        // with 30 px padding gives (1080 - 60) / 1.9 = 536.8, truncated to 536.
        int height = (int) ((DensityUtils.getScreenWidth(this.context) - bannerPadding * 2) / 1.9);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
        rl.height = height;
        // The updated params are applied back to the media view only.
        mediaView.setLayoutParams(rl);

        this.adPosition = adPosition;
        // A missing key reads as 0, which selects the click-driven path in the callbacks below.
        secondAdRequestTime = HomeAdConfig.getInstance(this.context)
                .getIntValue("home.app.second.ad.request.time", 0);

        // Loading starts inside the constructor, so a cached ad can be delivered before the
        // constructor returns.
        HomeAdLoader.getInstance(this.context).loadAd(new HomeAdLoader.HomeAdListener() {
            @Override
            public final void onAdLoaded(NativeAd nativeAd) {
                if (nativeAd != null) {
                    NativeAdCardView.this.nativeAd = nativeAd;
                    AdInfo adData = NativeAdCardView.this.nativeAd.getAdInfo();
                    if (adData != null) {
                        // Media stays visible only when a main image URL exists. A missing icon
                        // URL hides the icon instead of loading it.
                        if (adData.mainImage.url != null) {
                            mediaView.setVisibility(VISIBLE);
                        } else {
                            mediaView.setVisibility(GONE);
                        }
                        if (adData.iconImage.url != null) {
                            DensityUtils.loadImage(iconView, adData.iconImage.url, 0);
                        } else {
                            iconView.setVisibility(GONE);
                        }
                        titleView.setText(adData.title);
                        actionView.setText(adData.callToAction);

                        // The binder ids must match the views found above in home_native_ad_view.
                        // adChoiceContainer is the root given to the binder.
                        NativeAdViewBinder.ViewBinderBuilder binderBuilder =
                                new NativeAdViewBinder.ViewBinderBuilder(adChoiceContainer);
                        binderBuilder.titleId = R.id.title_no_message;
                        binderBuilder.iconImageId = R.id.icon_no_message;
                        binderBuilder.mainImageId = R.id.banner_image;
                        binderBuilder.adChoiceId = R.id.ad_choice;
                        binderBuilder.callToActionId = R.id.load_no_message;
                        NativeAdViewBinder viewBinder = binderBuilder.build();
                        nativeAd.bindViews(viewBinder);
                    }
                    if (NativeAdCardView.this.cardListener != null) {
                        // On load, position 1 triggers onAdShown and position 2 triggers
                        // onAdClicked; any other position tells the listener nothing.
                        if (adPosition == 1) {
                            NativeAdCardView.this.cardListener.onAdShown();
                        } else if (adPosition == 2) {
                            NativeAdCardView.this.cardListener.onAdClicked();
                        }
                    }
                }
            }

            @Override
            public final void onAdClosed() {
                // HomeAdLoader calls this from the ad's impression event, so with the flag at 1 a
                // position-1 card reports onAdImpressed on impression.
                if (NativeAdCardView.this.cardListener != null) {
                    if (secondAdRequestTime == 1
                            && NativeAdCardView.this.adPosition == 1) {
                        NativeAdCardView.this.cardListener.onAdImpressed();
                    }
                }
            }

            @Override
            public final void onAdClicked() {
                // With the flag at 0, a position-1 card reports onAdImpressed when the ad is
                // clicked.
                if (NativeAdCardView.this.cardListener != null) {
                    if (secondAdRequestTime == 0
                            && NativeAdCardView.this.adPosition == 1) {
                        NativeAdCardView.this.cardListener.onAdImpressed();
                    }
                }
            }
        });
    }

    public final void release() {
        // Acts on the shared loader, so it affects every card that uses the same home ad.
        HomeAdLoader.getInstance(context).release();
    }

    public final NativeAd getNativeAd() {
        return nativeAd;
    }
}
