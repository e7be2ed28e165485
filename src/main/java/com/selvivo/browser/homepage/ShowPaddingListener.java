/*
 * Grows the search bar's top and bottom padding during the show animation while the left and right
 * padding stay at the full value.
 */
package com.selvivo.browser.homepage;

import android.animation.ValueAnimator;

final class ShowPaddingListener implements ValueAnimator.AnimatorUpdateListener {
    final int padding;
    final HomeScrollView scrollView;

    ShowPaddingListener(HomeScrollView homeScrollView, int paddingValue) {
        this.scrollView = homeScrollView;
        this.padding = paddingValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value runs from 0.5 to 1, so with 36 px full padding the top and bottom go
        // from 18 px to 36 px.
        int padding = (int) (((Float) valueAnimator.getAnimatedValue()) * ((float) this.padding));
        this.scrollView.searchBar.setPadding(this.padding, padding, this.padding, padding);
    }
}
