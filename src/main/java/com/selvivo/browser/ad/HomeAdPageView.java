package com.selvivo.browser.ad;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.goldeness.browser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdPagerAdapter;
import unnamed.DensityUtils;
import unnamed.NativeAd;
import unnamed.NativeAdCardView;

/**
 * The home page's ad pager: a first ad card, and a second one requested once the first has been
 * seen (or clicked, as the config says). A card becomes a page once its ad has loaded and the
 * pager is on screen; with no page the pager is hidden.
 */
public class HomeAdPageView extends FrameLayout implements NativeAdCardView.CardAdListener {
    public static boolean DEBUG = false;
    public final List<View> adList = new ArrayList<>();
    public final AdPagerAdapter pageAdapter = new AdPagerAdapter(adList);
    public final ViewPager viewPager;
    public NativeAdCardView homeNativeView;
    public NativeAdCardView homeNativeSecondView;
    public NativeAd primaryAd;
    public NativeAd secondaryAd;
    public boolean attached;
    public boolean needShowAd;
    public boolean needShowHomeNativeView;

    public HomeAdPageView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        viewPager.setId(R.id.home_ad_pager);
        viewPager.setAdapter(pageAdapter);
        int height = (int) ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 20f)) / 1.9)
                + DensityUtils.dp2px(context, 72f);
        addView(viewPager, LayoutParams.MATCH_PARENT, height);
        setVisibility(GONE);
        pageAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                setVisibility(adList.isEmpty() ? GONE : VISIBLE);
            }
        });
        homeNativeView = new NativeAdCardView(context, 1, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    private void showPage(NativeAdCardView card) {
        if (!adList.contains(card)) {
            adList.add(card);
            pageAdapter.notifyDataSetChanged();
        }
        card.setVisibility(VISIBLE);
        viewPager.setCurrentItem(adList.size() - 1);
        needShowAd = false;
    }

    /** The first card's ad has loaded (it may do so while the card is still being made). */
    @Override
    public void onAdShown() {
        needShowAd = true;
        needShowHomeNativeView = true;
        post(() -> {
            primaryAd = homeNativeView.getNativeAd();
            if (attached && needShowHomeNativeView) {
                needShowHomeNativeView = false;
                showPage(homeNativeView);
            }
        });
    }

    /** The second card's ad has loaded. */
    @Override
    public void onAdClicked() {
        needShowAd = true;
        post(() -> {
            secondaryAd = homeNativeSecondView.getNativeAd();
            if (attached && needShowAd) {
                showPage(homeNativeSecondView);
            }
        });
    }

    /** The first ad was seen or clicked: the second card asks for another ad. */
    @Override
    public void onAdImpressed() {
        if (homeNativeSecondView == null) {
            homeNativeSecondView = new NativeAdCardView(getContext(), 2, this);
        }
    }
}
