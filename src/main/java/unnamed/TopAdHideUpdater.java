/*
 * Per-frame listener for hiding the top ad tip; isTopAdDisabled stays true while frames arrive.
 */
package unnamed;

import android.animation.ValueAnimator;

final class TopAdHideUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BrowserContentController owner;

    TopAdHideUpdater(BrowserContentController browserContentController) {
        this.owner = browserContentController;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.isTopAdDisabled = true;
        // The margin is minus the height times the fraction: a height of 80 at 0.5 gives -40.
        BrowserContentController.setTopAdTipMargin(this.owner, (int) (((float) (-this.owner.getTopAdHeight())) * ((Float) animation.getAnimatedValue()).floatValue()));
    }
}
