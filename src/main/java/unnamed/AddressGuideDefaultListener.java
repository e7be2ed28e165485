/*
 * Ties an address popup guide listener to the BrowserContentController that owns it; the class
 * body only stores that owner.
 */
package unnamed;

import com.selvivo.browser.widgets.AddressPopupGuideView;

final class AddressGuideDefaultListener implements AddressPopupGuideView.GuideListener {
    final BrowserContentController owner;

    AddressGuideDefaultListener(BrowserContentController browserContentController) {
        this.owner = browserContentController;
    }
}
