/*
 * Lifecycle listener for the show animation that setHomeVisible plays after an animated hide. Both
 * end and cancel clear isAnimating, so the reverse plays only once. Cancelling on the first page
 * also jumps to the saved scroll and restores full opacity.
 */
package com.selvivo.browser.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowAnimatorListener extends AnimatorListenerAdapter {
    final HomeScrollView scrollView;

    ShowAnimatorListener(HomeScrollView homeScrollView) {
        this.scrollView = homeScrollView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        if (this.scrollView.scrollState == 0) {
            this.scrollView.homePageView.scrollTo(0, this.scrollView.savedScrollY);
            this.scrollView.homePageView.setAlpha(1.0F);
        }
        this.scrollView.isAnimating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.scrollView.isAnimating = false;
    }
}
