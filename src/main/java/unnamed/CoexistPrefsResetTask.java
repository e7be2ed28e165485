/*
 * Runnable that, when run, resets the CoexistPrefs singleton using the application context held by
 * the given LockerController.
 */
package unnamed;

public final class CoexistPrefsResetTask implements Runnable {
    final LockerController controller;
    public CoexistPrefsResetTask(LockerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
        CoexistPrefs.resetInstance(this.controller.context);
    }
}
