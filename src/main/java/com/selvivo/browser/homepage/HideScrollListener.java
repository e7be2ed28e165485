/*
 * Per-frame update for the hide animation: while the first page is selected, it scrolls the home
 * page further by the animated offset and fades it out.
 */
package com.selvivo.browser.homepage;

import android.animation.ValueAnimator;

import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;

final class HideScrollListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeScrollView scrollView;

    HideScrollListener(HomeScrollView homeScrollView) {
        this.scrollView = homeScrollView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.scrollView.scrollState == 0) {
            HomePageView homePageView = this.scrollView.homePageView;
            int i = this.scrollView.savedScrollY;
            int animatedValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            // With savedScrollY 400 and an animator from 0 to 150, the page moves from 400 to 550.
            homePageView.scrollTo(0, animatedValue + i);
            // Alpha follows the raw fraction, going from 1 at the start to 0 at the end.
            this.scrollView.homePageView.setAlpha(1.0F - valueAnimator.getAnimatedFraction());
        }
    }
}
