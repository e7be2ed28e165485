/*
 * Click handler that cancels the given update dialog, which also fires its dismiss listener.
 */
package unnamed;

import android.view.View;

final class UpdateDialogCancelListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateDialogCancelListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
