package unnamed;

import com.selvivo.browser.widgets.AddressPopupGuideView;

/**
 * Has no overrides, so it relies on the interface's default methods.
 */
final class BrowserContentController$40 implements AddressPopupGuideView.GuideListener {
    final BrowserContentController owner;

    BrowserContentController$40(BrowserContentController browserContentController) {
        this.owner = browserContentController;
    }
}
