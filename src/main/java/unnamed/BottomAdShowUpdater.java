/*
 * Per-frame listener for the bottom ad show animation, using the same margin formula as the hide
 * listener; the animator's value range decides the direction.
 */
package unnamed;

import android.animation.ValueAnimator;

final class BottomAdShowUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BrowserContentController owner;

    BottomAdShowUpdater(BrowserContentController browserContentController) {
        this.owner = browserContentController;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.bottomAdDisabled = true;
        // A height of 120 at 0.25 gives -30; the int cast truncates toward zero.
        BrowserContentController.setBottomAdMargin(this.owner, (int) (((float) (-this.owner.getBottomAdHeight())) * ((Float) animation.getAnimatedValue()).floatValue()));
    }
}
