package com.selvivo.browser.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;

/** The leaving picture has slid out of the screen. */
public final class DayExitListener extends AnimatorListenerAdapter {
    final NightModeLayout layout;

    public DayExitListener(NightModeLayout layout, Animation fadeOut) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.dayExitView.setVisibility(View.GONE);
        layout.dayExitView.setTranslationY(0f);
    }
}
