/*
 * Animator listener that slides the menu view into place: each frame sets translationY to (1 −
 * value) × 100 dp in pixels, so 0.25 gives 75 dp and 1 gives 0.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.animation.ValueAnimator;

import unnamed.DensityUtils;

public final class SlideInUpdater implements ValueAnimator.AnimatorUpdateListener {

    final OptionMenuView menuView;

    public SlideInUpdater(final OptionMenuView view) {
        super();
        this.menuView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator updateListener) {
        float value = (float) updateListener.getAnimatedValue();

        float translateY = DensityUtils.dpToPx(this.menuView.context, 100.0F - value * 100.0F);
        this.menuView.setTranslationY(translateY);
    }
}
