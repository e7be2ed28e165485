/*
 * Frees the update dialog's bitmap when the dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

final class UpdateDialogDismissListener implements DialogInterface.OnDismissListener {
    final UpdateDialog dialog;

    UpdateDialogDismissListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Skips a missing or already recycled bitmap, so repeated dismissals are harmless.
        if (!(this.dialog.bitmap == null || this.dialog.bitmap.isRecycled())) {
            this.dialog.bitmap.recycle();
        }
    }
}
