/*
 * Ends the bottom ad hide animation. The margin is set to minus the ad height, so the whole ad
 * sits off screen. The bottomAdDisabled flag, which the update listeners set during frames, is
 * then cleared.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class BottomAdHideEndListener extends AnimatorListenerAdapter {
    final BrowserContentController owner;

    BottomAdHideEndListener(BrowserContentController browserContentController) {
        this.owner = browserContentController;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        BrowserContentController.setBottomAdMargin(this.owner, -this.owner.getBottomAdHeight());
        this.owner.bottomAdDisabled = false;
    }
}
