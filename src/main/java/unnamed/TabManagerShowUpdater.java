/*
 * Drives two views on each animation frame: the address animator image only when showing, and the
 * bottom shadow in both directions.
 */
package unnamed;

import android.animation.ValueAnimator;

final class TabManagerShowUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BrowserContentController owner;
    final boolean show;
    final float startOffset;

    TabManagerShowUpdater(BrowserContentController browserContentController, boolean show, float startOffset) {
        this.owner = browserContentController;
        this.show = show;
        this.startOffset = startOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        if (this.show) {
            // Moves linearly from startOffset to minus navBarHeight: an offset of 0, a height of
            // 48 and a fraction of 0.5 give -24.
            this.owner.addressAnimatorImage.setTranslationY(this.startOffset + (floatValue * (((float) (-BrowserContentController.navBarHeight)) - this.startOffset)));
        }
        // Shifts the shadow down by its own height times the fraction, so at 1 it is a full height
        // lower.
        this.owner.bottomShadow.setTranslationY(this.owner.bottomShadow.getHeight() * floatValue);
    }
}
