/*
 * Closes the exit dialog from its left button without changing settings or leaving the browser.
 */
package unnamed;

import android.view.View;

final class ExitCancelListener implements android.view.View.OnClickListener {
    final ExitPrompt prompt;

    ExitCancelListener(ExitPrompt exitPrompt) {
        this.prompt = exitPrompt;
    }

    @Override
    public final void onClick(View v) {
        this.prompt.cancel();
    }
}
