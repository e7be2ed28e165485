package com.selvivo.browser.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;

import unnamed.NativeAd;

/**
 * The ad shown above a web page: banner, icon, title, body and call to action, filled by the
 * browser controller from the loaded ad.
 */
public class WebTopAdView extends FrameLayout {
    public NativeAd nativeAd;
    public boolean hasContent;
    public boolean needReport = true;
    public ImageView bannerView;
    public ImageView iconView;
    public TextView titleView;
    public TextView bodyView;
    public TextView ctaView;

    public WebTopAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.web_top_ad_view, this);
        bannerView = findViewById(R.id.ad_banner);
        iconView = findViewById(R.id.ad_icon);
        titleView = findViewById(R.id.ad_title);
        bodyView = findViewById(R.id.ad_summary);
        ctaView = findViewById(R.id.call_to_action);
    }

    /** Gives the banner the width of the screen and a 1.9:1 shape. */
    public void setBannerSize(ImageView banner) {
        if (banner != null) {
            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            lp.height = (int) (getResources().getDisplayMetrics().widthPixels / 1.9f);
            banner.setLayoutParams(lp);
        }
    }
}
