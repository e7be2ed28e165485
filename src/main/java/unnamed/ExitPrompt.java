package unnamed;

import android.content.Context;

/**
 * Holds the exit confirmation dialog; the listener classes numbered 1 to 4 act on its fields.
 */
public final class ExitPrompt {
    Context context;
    WebViewHost host;
    CheckboxDialog settings;
    long startTime;

    public ExitPrompt(Context context, WebViewHost host) {
        this.context = context;
        this.host = host;
    }

    public final void cancel() {
        if (this.settings != null) {
            DialogManager.dismiss(this.settings);
        }
    }
}
