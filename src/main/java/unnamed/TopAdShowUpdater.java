/*
 * Per-frame listener for showing the top ad tip, using the same formula as the hide listener; the
 * animator's values set the direction.
 */
package unnamed;

import android.animation.ValueAnimator;

final class TopAdShowUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BrowserContentController owner;

    TopAdShowUpdater(BrowserContentController browserContentController) {
        this.owner = browserContentController;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.isTopAdDisabled = true;
        // A height of 80 at 0.75 gives -60, truncated to int.
        BrowserContentController.setTopAdTipMargin(this.owner, (int) (((float) (-this.owner.getTopAdHeight())) * ((Float) animation.getAnimatedValue()).floatValue()));
    }
}
