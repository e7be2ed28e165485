/*
 * Lifecycle listener for the hide animation that a search bar click starts in HomeScrollView.
 * Finishing sets isAnimating so a later show replays the reverse. Cancelling clears it and, on the
 * first page, restores the saved scroll and full opacity.
 */
package com.selvivo.browser.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideAnimatorListener extends AnimatorListenerAdapter {
    final HomeScrollView scrollView;

    HideAnimatorListener(HomeScrollView homeScrollView) {
        this.scrollView = homeScrollView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.scrollView.isAnimating = false;
        if (this.scrollView.scrollState == 0) {
            this.scrollView.homePageView.scrollTo(0, this.scrollView.savedScrollY);
            this.scrollView.homePageView.setAlpha(1.0F);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.scrollView.isAnimating = true;
    }
}
