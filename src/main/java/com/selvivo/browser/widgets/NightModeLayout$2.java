package com.selvivo.browser.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;

/** The leaving picture has slid out of the screen. */
public final class NightModeLayout$2 extends AnimatorListenerAdapter {
    final NightModeLayout layout;

    public NightModeLayout$2(NightModeLayout layout, Animation fadeOut) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.dayExitView.setVisibility(View.GONE);
        layout.dayExitView.setTranslationY(0f);
    }
}
