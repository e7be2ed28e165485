/*
 * On a download notification, queues message 7 on the owner's uiHandler, removing any pending one
 * first so only one waits; skipped while the handler is null.
 */
package unnamed;

final class SpeedModeTipCloser implements DownloadNotifyCallback {
    final BrowserContentController owner;

    SpeedModeTipCloser(BrowserContentController browserContentController) {
        this.owner = browserContentController;
    }

    @Override
    public final void onDownloadNotify() {
        if (this.owner.uiHandler != null) {
            this.owner.uiHandler.removeMessages(7);
            this.owner.uiHandler.sendEmptyMessage(7);
        }
    }
}
