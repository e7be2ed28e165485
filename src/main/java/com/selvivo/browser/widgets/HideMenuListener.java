/*
 * Hides the shortcut bar's overlay circle and its icon once the closing animation set has
 * finished, so both stay visible while the rotation and fade play out.
 */
package com.selvivo.browser.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideMenuListener extends AnimatorListenerAdapter {
    final com.selvivo.browser.widgets.ShortcutMenuBar owner;

    HideMenuListener(com.selvivo.browser.widgets.ShortcutMenuBar bar) {
        super();
        owner = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.menuCircle.setVisibility(View.GONE);
        owner.menuCircleIcon.setVisibility(View.GONE);
    }
}
