package unnamed;

import android.view.View;

/**
 * Cancel button: only closes the dialog.
 */
final class ExitPrompt$2 implements android.view.View.OnClickListener {
    final ExitPrompt prompt;

    ExitPrompt$2(ExitPrompt exitPrompt) {
        this.prompt = exitPrompt;
    }

    @Override
    public final void onClick(View v) {
        this.prompt.cancel();
    }
}
