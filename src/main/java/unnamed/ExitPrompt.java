/*
 * Each of the four listeners built in show holds this prompt and reads its context, host and
 * settings dialog, so those fields must stay set while the dialog is up. A new dialog is created
 * on every show, and cancel dismisses whichever one was built last.
 */
package unnamed;

import android.content.Context;

import com.goldeness.browser.R;

public final class ExitPrompt {
    Context context;
    WebViewHost host;
    /**
     * Null until show runs; cancel checks it, so cancel can safely come first.
     */
    CheckboxDialog settings;
    long startTime;

    public ExitPrompt(Context context, WebViewHost host) {
        this.context = context;
        this.host = host;
    }

    /**
     * Shows the exit dialog: its boxes hold the clear-on-exit setting and "don't ask again", its
     * right button exits and its left one cancels.
     */
    public final void show() {
        BrowserSettings browserSettings = BrowserSettings.getInstance(this.context);
        this.settings = new CheckboxDialog(this.context, browserSettings.nightMode);
        this.settings.setTitle(R.string.exit_prompt_title);
        this.settings.firstCheckboxText.setText(R.string.exit_clear_data);
        this.settings.secondCheckboxText.setText(R.string.exit_dont_ask);
        // The first box starts from the stored clear-cache setting, and updateCheckbox(0) then
        // redraws it to match.
        this.settings.firstChecked = browserSettings.clearCacheOnExit;
        this.settings.updateCheckbox(0);
        this.settings.firstCheckContainer.setOnClickListener(new ExitClearCacheToggleListener(this));
        this.settings.secondCheckContainer.setOnClickListener(new ExitDontAskToggleListener(this));
        this.settings.setRightListener(new ExitConfirmListener(this));
        this.settings.setLeftListener(new ExitCancelListener(this));
        DialogManager.show(this.settings);
    }

    public final void cancel() {
        if (this.settings != null) {
            DialogManager.dismiss(this.settings);
        }
    }
}
