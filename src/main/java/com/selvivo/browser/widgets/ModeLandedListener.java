package com.selvivo.browser.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Animation;

/** The new mode's picture has landed: the window takes its colours and the curtain fades out. */
public class ModeLandedListener extends AnimatorListenerAdapter {
    final NightModeLayout layout;
    final boolean enterNight;
    final Animation fadeOut;

    public ModeLandedListener(NightModeLayout layout, boolean enterNight, Animation fadeOut) {
        this.layout = layout;
        this.enterNight = enterNight;
        this.fadeOut = fadeOut;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (layout.mainUi != null) {
            layout.mainUi.applyNightMode(enterNight);
        }
        layout.startAnimation(fadeOut);
    }
}
