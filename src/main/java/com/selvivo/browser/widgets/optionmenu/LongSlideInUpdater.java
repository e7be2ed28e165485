/*
 * Animator listener that sets the menu view's translationY on each frame, turning a dp offset into
 * pixels with the view's context; the offset falls to 0 when the animated value reaches 1.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.animation.ValueAnimator;

import unnamed.DensityUtils;

/**
 * Same slide as SlideInUpdater but over 800/3 dp, about 266.7 dp. For example, 0.5 gives about
 * 133.3 dp.
 */
public final class LongSlideInUpdater implements ValueAnimator.AnimatorUpdateListener {

    final OptionMenuView menuView;

    public LongSlideInUpdater(final OptionMenuView view) {
        super();
        this.menuView = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        // Needs an animator that produces float values; any other value type fails this cast.
        final float normalizedTime = (float) animation.getAnimatedValue();
        float translateY = DensityUtils.dpToPx(this.menuView.context, (1.0F - normalizedTime) * 800.0F / 3.0F);
        this.menuView.setTranslationY(translateY);
    }
}
