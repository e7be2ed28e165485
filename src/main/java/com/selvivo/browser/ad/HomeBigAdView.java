package com.selvivo.browser.ad;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

import unnamed.AdClickTracker;
import unnamed.HomeBigAdLoadListener;
import unnamed.AdInfo;
import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.HomeAdConfig;
import unnamed.NativeAdViewBinder;
import unnamed.WebViewHost;

/**
 * The home feed's big ad. Type 0 (the default) is the ad pager; type 1 is one big card whose ad,
 * clicks and close AdClickTracker logs; closing it hides it.
 */
public class HomeBigAdView extends FrameLayout {
    public final int adType;
    public HomeAdPageView adPageView;
    public AdClickTracker bigAd;

    public HomeBigAdView(Context context) {
        super(context);
        adType = HomeAdConfig.getInstance(context).getIntValue("home.app.ad.type", 0);
        if (adType == 1) {
            loadBigAd(context);
        } else {
            adPageView = new HomeAdPageView(context);
            addView(adPageView);
        }
    }

    private void loadBigAd(Context context) {
        inflate(context, R.layout.home_native_ad_view, this);
        setVisibility(GONE);
        bigAd = AdClickTracker.getInstance(context);
        bigAd.clickListener = () -> setVisibility(GONE);
        bigAd.loader = new AdLoader.Builder(context, "YOUR_PLACEMENT_ID")
                .setRequest(new AdRequest.Builder().build()).build();
        bigAd.loader.setAdLoadListener(new HomeBigAdLoadListener(bigAd, ad -> {
            AdInfo info = ad.getAdInfo();
            ((TextView) findViewById(R.id.title_no_message)).setText(info.title);
            ((TextView) findViewById(R.id.load_no_message)).setText(info.callToAction);
            findViewById(R.id.banner_image).setVisibility(info.mainImage.url != null ? VISIBLE : GONE);
            NativeAdViewBinder.ViewBinderBuilder b = new NativeAdViewBinder.ViewBinderBuilder(this);
            b.titleId = R.id.title_no_message;
            b.iconImageId = R.id.icon_no_message;
            b.mainImageId = R.id.banner_image;
            b.callToActionId = R.id.load_no_message;
            b.adChoiceId = R.id.ad_choice;
            ad.registerViews(b.build());
            setVisibility(VISIBLE);
        }));
        bigAd.loader.load();
    }

    public void setIUiControllerListener(WebViewHost controller) {
    }
}
