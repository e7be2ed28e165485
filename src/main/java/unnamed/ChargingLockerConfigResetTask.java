/*
 * Runnable that, when run, resets the ChargingLockerConfig singleton using the application context
 * held by the given LockerController.
 */
package unnamed;

public final class ChargingLockerConfigResetTask
implements Runnable {
    final LockerController controller;
    public ChargingLockerConfigResetTask(LockerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
        ChargingLockerConfig.resetInstance(this.controller.context);
    }
}
