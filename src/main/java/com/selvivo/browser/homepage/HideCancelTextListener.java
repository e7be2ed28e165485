/*
 * Hides the search bar's cancel text once the restoring animation in
 * HomeSearchBar.showWithAnimation ends, so the faded-out text no longer takes up layout space.
 */
package com.selvivo.browser.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideCancelTextListener extends AnimatorListenerAdapter {
    final HomeSearchBar bar;

    HideCancelTextListener(HomeSearchBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.cancelText.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }
}
