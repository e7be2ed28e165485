/*
 * Copies each animated integer width into the shared layout params of the search bar's inner bar
 * and reapplies them, driving the widening in HomeSearchBar.showWithAnimation frame by frame.
 */
package com.selvivo.browser.homepage;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeSearchBar bar;
    final FrameLayout.LayoutParams params;

    WidthUpdateListener(HomeSearchBar bar, FrameLayout.LayoutParams params) {
        this.bar = bar;
        this.params = params;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        params.width = (Integer) animation.getAnimatedValue();
        bar.homePageBar.setLayoutParams(params);
    }
}
