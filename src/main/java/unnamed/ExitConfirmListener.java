/*
 * Handles the exit dialog's confirm button: it closes the dialog, clears browsing data, exits
 * through the host and logs an exit event.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

final class ExitConfirmListener implements android.view.View.OnClickListener {
    final ExitPrompt prompt;
    /**
     * Always true; clearBrowsingData itself clears only while the clear-data box is ticked.
     */
    final boolean finishOnExit;

    ExitConfirmListener(ExitPrompt exitPrompt) {
        this.prompt = exitPrompt;
        this.finishOnExit = true;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing at all when the prompt has no host, so the dialog stays open in that case.
        if (this.prompt.host != null) {
            this.prompt.cancel();
            if (this.finishOnExit) {
                this.prompt.host.clearBrowsingData();
            }
            this.prompt.host.exitBrowser();
            // The event is sent after exitBrowser returns, tagged as an exit from the shown
            // dialog.
            Bundle bundle = new Bundle();
            bundle.putString("name_s", "exit");
            bundle.putString("from_source_s", "dialog_show");
            EventTracker.sendEvent(67262581, bundle);
        }
    }
}
