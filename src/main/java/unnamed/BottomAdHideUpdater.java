/*
 * Per-frame listener for the bottom ad hide animation; it keeps bottomAdDisabled true for as long
 * as frames arrive.
 */
package unnamed;

import android.animation.ValueAnimator;

final class BottomAdHideUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BrowserContentController owner;

    BottomAdHideUpdater(BrowserContentController browserContentController) {
        this.owner = browserContentController;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.bottomAdDisabled = true;
        // The margin is minus the ad height times the animated Float: a height of 120 at 0.5 gives
        // -60.
        BrowserContentController.setBottomAdMargin(this.owner, (int) (((float) (-this.owner.getBottomAdHeight())) * ((Float) animation.getAnimatedValue()).floatValue()));
    }
}
