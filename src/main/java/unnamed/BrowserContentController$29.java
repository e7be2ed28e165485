package unnamed;

import android.animation.ValueAnimator;

/**
 * Same bottom ad mapping: -height times the fraction, with bottomAdDisabled set.
 */
final class BrowserContentController$29 implements ValueAnimator.AnimatorUpdateListener {
    final BrowserContentController owner;

    BrowserContentController$29(BrowserContentController browserContentController) {
        this.owner = browserContentController;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.bottomAdDisabled = true;
        BrowserContentController.setBottomAdMargin(this.owner, (int) (((float) (-this.owner.getBottomAdHeight())) * ((Float) animation.getAnimatedValue()).floatValue()));
    }
}
