/*
 * Forwards events from the night-mode brightness slider to the owner's uiHandler as messages 8 and
 * 9. Every call is skipped while that handler is null.
 */
package unnamed;

import android.os.Message;

import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;

public final class NightModeBrightnessRelay implements AdjustNightModeBrightnessLayout.BrightnessListener {
    final BrowserContentController owner;

    public NightModeBrightnessRelay(BrowserContentController browserContentController) {
        this.owner = browserContentController;
    }

    @Override
    public final void onAdjustStart() {
        if (this.owner.uiHandler != null) {
            // Removing before sending leaves at most one message 8 queued, however often adjusting
            // starts.
            this.owner.uiHandler.removeMessages(8);
            this.owner.uiHandler.sendEmptyMessage(8);
        }
    }

    @Override
    public final void onAdjustEnd() {
        // Drops a message 8 that has not run yet when adjusting ends quickly.
        if (this.owner.uiHandler != null && this.owner.uiHandler.hasMessages(8)) {
            this.owner.uiHandler.removeMessages(8);
        }
    }

    @Override
    public final void onBrightnessChanged(float brightness) {
        if (this.owner.uiHandler != null) {
            // Only the newest brightness stays queued. If 0.3 and then 0.6 are sent before the
            // handler runs, only 0.6 arrives, boxed as a Float in obj.
            this.owner.uiHandler.removeMessages(9);
            Message obtainMessage = this.owner.uiHandler.obtainMessage();
            obtainMessage.obj = Float.valueOf(brightness);
            obtainMessage.what = 9;
            this.owner.uiHandler.sendMessage(obtainMessage);
        }
    }
}
