/*
 * Makes the shortcut bar's overlay circle and its icon visible as soon as the opening animation
 * set starts, so the icon's rotation and fade-in are seen from the first frame.
 */
package com.selvivo.browser.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowMenuListener extends AnimatorListenerAdapter {
    final com.selvivo.browser.widgets.ShortcutMenuBar owner;

    ShowMenuListener(com.selvivo.browser.widgets.ShortcutMenuBar bar) {
        super();
        this.owner = bar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        owner.menuCircle.setVisibility(View.VISIBLE);
        owner.menuCircleIcon.setVisibility(View.VISIBLE);
    }
}
