/*
 * When the top ad tip hide animation ends, this puts the tip fully off screen at minus its height.
 * It then clears isTopAdDisabled and cancels the owner's topAdTip if one exists.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class TopAdHideEndListener extends AnimatorListenerAdapter {
    final BrowserContentController owner;

    TopAdHideEndListener(BrowserContentController browserContentController) {
        this.owner = browserContentController;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        BrowserContentController.setTopAdTipMargin(this.owner, -this.owner.getTopAdHeight());
        this.owner.isTopAdDisabled = false;
        if (this.owner.topAdTip != null) {
            this.owner.topAdTip.cancel();
        }
    }
}
