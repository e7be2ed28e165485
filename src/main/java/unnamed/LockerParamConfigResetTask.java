/*
 * Runnable that, when run, resets the LockerParamConfig singleton using the application context
 * held by the given LockerController.
 */
package unnamed;

public final class LockerParamConfigResetTask
implements Runnable {
    final LockerController controller;
    public LockerParamConfigResetTask(LockerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
        LockerParamConfig.resetInstance(this.controller.context);
    }
}
