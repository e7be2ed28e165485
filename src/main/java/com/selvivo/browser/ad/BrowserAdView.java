package com.selvivo.browser.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

import unnamed.AdInfo;
import unnamed.NativeAd;
import unnamed.NativeAdViewBinder;

/**
 * A native ad strip (web page bottom, menu bar, suggestions): icon, title, summary, banner and
 * call to action between two dividers, with a close button that dismisses it.
 */
public class BrowserAdView extends LinearLayout {
    public boolean clicked;
    private boolean dismissed;
    private boolean hasAd;
    private int wantedVisibility = GONE;
    private final View topDivider;
    private final View bottomDivider;
    private final View closeButton;
    private final View bannerView;

    public BrowserAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.browser_ad_view, this);
        topDivider = findViewById(R.id.ad_top_divider);
        bottomDivider = findViewById(R.id.ad_bottom_divider);
        bannerView = findViewById(R.id.ad_banner);
        closeButton = findViewById(R.id.ad_close);
        closeButton.setOnClickListener(v -> {
            dismissed = true;
            setVisibility(GONE);
        });
    }

    public void showAd(NativeAd ad, int from) {
        bindAd(ad, from);
    }

    public void bindAd(NativeAd ad, int from) {
        if (ad == null) {
            return;
        }
        hasAd = true;
        setVisibility(wantedVisibility);
        AdInfo info = ad.getAdInfo();
        ((TextView) findViewById(R.id.ad_title)).setText(info.title);
        ((TextView) findViewById(R.id.ad_summary)).setText(info.text);
        ((TextView) findViewById(R.id.call_to_action)).setText(info.callToAction);
        bannerView.setVisibility(info.mainImage.url != null ? VISIBLE : GONE);
        NativeAdViewBinder.ViewBinderBuilder b = new NativeAdViewBinder.ViewBinderBuilder(this);
        b.titleId = R.id.ad_title;
        b.summaryId = R.id.ad_summary;
        b.iconId = R.id.ad_icon;
        b.bannerId = R.id.ad_banner;
        b.callToActionId = R.id.call_to_action;
        b.adChoiceId = R.id.ad_choice;
        ad.registerViews(b.build());
        clicked = false;
    }

    /** Stays hidden until bindAd has an ad to show, then shows as last asked. */
    @Override
    public void setVisibility(int visibility) {
        wantedVisibility = visibility;
        super.setVisibility(hasAd ? visibility : GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getBannerImageHeight() {
        return (int) (getResources().getDisplayMetrics().widthPixels / 1.9f);
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setCloseBtnVisibility(boolean visible) {
        closeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTopDividerVisiable(boolean visible) {
        topDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomDividerVisiable(boolean visible) {
        bottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNightMode(boolean night) {
        setBackgroundColor(night ? 0xFF2B2B2B : 0xFFFFFFFF);
        ((TextView) findViewById(R.id.ad_title)).setTextColor(night ? 0xFFBDBDBD : 0xFF212121);
        ((TextView) findViewById(R.id.ad_summary)).setTextColor(night ? 0xFF9E9E9E : 0xFF616161);
    }

    public void applyNightMode(boolean night) {
        setNightMode(night);
    }
}
