/*
 * Process-wide single holder for a popup dialog, its RateDialog controller and a visibility flag.
 * isShowing is true only while a dialog is set and currently displayed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public final class PopupDialogHolder {
    Activity activity;
    static PopupDialogHolder instance;
    Dialog dialog = null;
    RateDialog controller;
    boolean nightMode = false;
    boolean visible;

    static {
        instance = null;
    }

    private PopupDialogHolder(Activity activity) {
        this.activity = activity;
        // Night mode is read once at creation and is not refreshed afterwards.
        this.nightMode = BrowserSettings.getInstance(this.activity).nightMode;
    }

    /**
     * Only the first Activity ever passed is kept; later calls return the existing instance and
     * ignore their argument.
     */
    public static synchronized PopupDialogHolder getInstance(Activity activity) {
        PopupDialogHolder popupDialogHolder;
        synchronized (PopupDialogHolder.class) {
            if (instance == null) {
                instance = new PopupDialogHolder(activity);
            }
            popupDialogHolder = instance;
        }
        return popupDialogHolder;
    }

    final boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }
}
