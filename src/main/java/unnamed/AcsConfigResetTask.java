/*
 * Runnable that, when run, resets the AcsConfig singleton using the application context held by
 * the given LockerController.
 */
package unnamed;

public final class AcsConfigResetTask implements Runnable {
    final LockerController controller;
    public AcsConfigResetTask(LockerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
        AcsConfig.resetInstance(this.controller.context);
    }
}
