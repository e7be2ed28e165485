/*
 * Feeds each frame of the show animation's float, which runs from 0.75 back up to 1, into the
 * search bar's height ratio.
 */
package com.selvivo.browser.homepage;

import android.animation.ValueAnimator;

final class ShowBarRatioListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeScrollView scrollView;

    ShowBarRatioListener(HomeScrollView homeScrollView) {
        scrollView = homeScrollView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.scrollView.searchBar.setBarHeightRatio((Float) valueAnimator.getAnimatedValue());
    }
}
