/*
 * Cancels a dialog on the first press of the back key (code 4), ignoring auto-repeats.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {
    UpdateDialogKeyListener() {
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            dialogInterface.cancel();
        }
        // Returning false leaves the key event unconsumed for default handling.
        return false;
    }
}
