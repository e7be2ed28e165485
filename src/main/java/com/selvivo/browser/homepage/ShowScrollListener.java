/*
 * Per-frame update for the show animation: on the first page, it scrolls the home page along the
 * animator's range back to the saved scroll and fades it in, with alpha equal to the elapsed
 * fraction.
 */
package com.selvivo.browser.homepage;

import android.animation.ValueAnimator;

final class ShowScrollListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeScrollView scrollView;

    ShowScrollListener(HomeScrollView homeScrollView) {
        this.scrollView = homeScrollView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.scrollView.scrollState == 0) {
            this.scrollView.homePageView.scrollTo(0, ((Integer) valueAnimator.getAnimatedValue()).intValue());
            this.scrollView.homePageView.setAlpha(valueAnimator.getAnimatedFraction());
        }
    }
}
