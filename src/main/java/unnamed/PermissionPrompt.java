/*
 * Asks the user about a WebView PermissionRequest through an accept/decline dialog that is built
 * and shown as soon as the object is constructed. Accept grants every resource the request asked
 * for, while decline or cancel denies it. Each path clears request afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.PermissionRequest;

import com.goldeness.browser.R;

public final class PermissionPrompt {
    AlertDialogBuilder dialog;
    Context context;
    /**
     * Must be set from outside this class before a button is tapped, because the button handlers
     * use it without a null check.
     */
    PermissionRequest request;

    public PermissionPrompt(Context context, boolean isDark) {
        this.context = context;
        this.dialog = new AlertDialogBuilder(this.context, isDark);
        this.dialog.setRightButton(R.string.common_accept, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DialogManager.dismiss(PermissionPrompt.this.dialog);
                // getResources returns the resources the page asked for, so all of them are
                // granted together.
                PermissionPrompt.this.request.grant(PermissionPrompt.this.request.getResources());
                PermissionPrompt.this.request = null;
                DialogManager.dismiss(PermissionPrompt.this.dialog);
            }
        });
        this.dialog.setLeftButton(R.string.common_decline, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DialogManager.dismiss(PermissionPrompt.this.dialog);
                PermissionPrompt.this.request.deny();
                PermissionPrompt.this.request = null;
                DialogManager.dismiss(PermissionPrompt.this.dialog);
            }
        });
        this.dialog.show();
    }

    /** The browser leaves: the question is taken back and the page gets a refusal. */
    public final void cancel() {
        DialogManager.dismiss(this.dialog);
        // After a button has answered, request is null and cancel only dismisses the dialog.
        if (this.request != null) {
            this.request.deny();
            this.request = null;
        }
    }
}
