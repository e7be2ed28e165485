/*
 * Brackets the bottom ad show animation. At start it records a scroll target and hides the address
 * popup guide. At end it pins the ad margin at 0, clears bottomAdDisabled and may scroll the page.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.webkit.WebView;

final class BottomAdShowListener extends AnimatorListenerAdapter {
    final BrowserContentController owner;
    float scrollY;

    BottomAdShowListener(BrowserContentController browserContentController) {
        this.owner = browserContentController;
        this.scrollY = 0.0f;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (this.owner.tabController != null) {
            WebView webView = this.owner.tabController.getCurrentWebView();
            if (webView != null) {
                // Content height times scale is the page height in screen pixels, which is the
                // page's bottom: 2000 at scale 1.5 gives 3000.
                this.scrollY = ((float) webView.getContentHeight()) * webView.getScale();
            }
        }
        this.owner.hideAddressPopupGuide();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        BrowserContentController.setBottomAdMargin(this.owner, 0);
        this.owner.bottomAdDisabled = false;
        // The scroll runs only when an error page is shown, a target was recorded and a current
        // WebView still exists.
        if (this.owner.errorPageShown && this.scrollY != 0.0f && this.owner.tabController != null && this.owner.tabController.getCurrentWebView() != null) {
            this.owner.tabController.getCurrentWebView().scrollTo(0, (int) this.scrollY);
        }
    }
}
