/*
 * Toggles the second box of the exit dialog and saves its state immediately.
 */
package unnamed;

import android.view.View;

final class ExitDontAskToggleListener implements android.view.View.OnClickListener {
    final ExitPrompt prompt;

    ExitDontAskToggleListener(ExitPrompt exitPrompt) {
        this.prompt = exitPrompt;
    }

    @Override
    public final void onClick(View v) {
        BrowserSettings browserSettings = BrowserSettings.getInstance(this.prompt.context);
        this.prompt.settings.secondChecked = !this.prompt.settings.secondChecked;
        this.prompt.settings.updateCheckbox(1);
        // The value is stored inverted: a ticked box saves confirmOnExit as false, an unticked one
        // as true.
        browserSettings.setConfirmOnExit(!this.prompt.settings.secondChecked);
    }
}
