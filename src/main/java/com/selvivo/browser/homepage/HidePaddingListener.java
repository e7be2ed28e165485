/*
 * Shrinks the search bar's top and bottom padding during the hide animation while the left and
 * right padding stay at the full value.
 */
package com.selvivo.browser.homepage;

import android.animation.ValueAnimator;

final class HidePaddingListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeScrollView scrollView;
    final int padding;

    HidePaddingListener(HomeScrollView homeScrollView, int paddingValue) {
        this.scrollView = homeScrollView;
        this.padding = paddingValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value runs from 1 to 0.5, so with 36 px full padding the top and bottom end
        // at 18 px.
        int padding = (int) (((Float) valueAnimator.getAnimatedValue()) * ((float) this.padding));
        this.scrollView.searchBar.setPadding(this.padding, padding, this.padding, padding);
    }
}
