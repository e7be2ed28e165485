/*
 * When the top ad tip show animation ends, this pins the tip's margin at 0 and clears
 * isTopAdDisabled. It may then start the tip's own show animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.selvivo.browser.ad.WebTopAdTip;

final class TopAdShowEndListener extends AnimatorListenerAdapter {
    final BrowserContentController owner;

    TopAdShowEndListener(BrowserContentController browserContentController) {
        this.owner = browserContentController;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        BrowserContentController.setTopAdTipMargin(this.owner, 0);
        this.owner.isTopAdDisabled = false;
        if (this.owner.topAdTip != null) {
            WebTopAdTip webTopAdTip = this.owner.topAdTip;
            // The replay happens only when the tip has a show animator and a positive showTimes;
            // cancelled is reset first and the start is delayed by 500 ms.
            if (webTopAdTip.showAnimator != null && webTopAdTip.showTimes > 0) {
                webTopAdTip.cancelled = false;
                webTopAdTip.showAnimator.setStartDelay(500);
                webTopAdTip.showAnimator.start();
            }
        }
    }
}
