/*
 * Holds the current update dialog; dismissDialog closes and forgets it, so repeat calls do
 * nothing.
 */
package unnamed;

public final class UpdateDialogManager {
    static UpdateDialog dialog;

    public static void dismissDialog() {
        if (dialog != null) {
            DensityUtils.dismissDialog(dialog);
            dialog = null;
        }
    }
}
