/*
 * Toggles the first box of the exit dialog, redraws it and stores the new value as the
 * clear-cache-on-exit setting at once, before the user confirms or cancels.
 */
package unnamed;

import android.view.View;

final class ExitClearCacheToggleListener implements android.view.View.OnClickListener {
    final ExitPrompt prompt;

    ExitClearCacheToggleListener(ExitPrompt exitPrompt) {
        this.prompt = exitPrompt;
    }

    @Override
    public final void onClick(View v) {
        BrowserSettings browserSettings = BrowserSettings.getInstance(this.prompt.context);
        this.prompt.settings.firstChecked = !this.prompt.settings.firstChecked;
        this.prompt.settings.updateCheckbox(0);
        browserSettings.setClearCacheOnExit(this.prompt.settings.firstChecked);
    }
}
