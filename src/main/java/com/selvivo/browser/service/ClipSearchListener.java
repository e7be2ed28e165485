/*
 * Receives copied text from a ClipboardWatcher and, when the service has a clipboard search
 * controller and clipboard search is enabled, shows that text in the controller's floating window.
 * The window is created on first use and given a search callback bound to the same controller. The
 * controller's lastText field keeps the same text from being shown twice in a row.
 */
package com.selvivo.browser.service;

import android.text.TextUtils;

import unnamed.ClipboardFloatWindow;
import unnamed.ClipboardSearchController;
import unnamed.ClipboardSearchCallback;
import unnamed.ClipboardWatcher;
import unnamed.DefaultBrowserChecker;

final class ClipSearchListener implements ClipboardWatcher.ClipListener {

    /**
     * The controller is read from the service on each event, not cached, so events that arrive
     * while it is still null are skipped.
     */
    final CoreService service;

    ClipSearchListener(CoreService service) {
        this.service = service;
    }

    @Override
    public final void onClipChanged(String text) {
        if (service.clipSearchController != null) {
            ClipboardSearchController controller = service.clipSearchController;
            if (DefaultBrowserChecker.isClipboardSearchEnabled(controller.appContext) && !TextUtils.isEmpty(text)) {
                if (controller.floatWindow == null) {
                    controller.floatWindow = new ClipboardFloatWindow(controller.appContext);
                    controller.floatWindow.searchCallback = new ClipboardSearchCallback(controller);
                }
                // Text is shown only if the window is hidden and the text differs from lastText.
                // For example, copying "abc" twice shows it once. A copy made while the window is
                // up is dropped, and lastText keeps the older value.
                if (!controller.floatWindow.isShown() && !TextUtils.equals(controller.lastText, text)) {
                    if (TextUtils.isEmpty(controller.lastText)) {
                        controller.lastText = text;
                    }
                    controller.lastText = text;
                    controller.floatWindow.showCopyText(text, false);
                }
            }
        }
    }
}
