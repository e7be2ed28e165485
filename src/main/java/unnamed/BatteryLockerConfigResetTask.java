/*
 * Runnable that, when run, applies the remote BatteryLockerConfig using the application context
 * held by the given LockerController.
 */
package unnamed;

public final class BatteryLockerConfigResetTask implements Runnable {
    final LockerController controller;
    public BatteryLockerConfigResetTask(LockerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
       BatteryLockerConfig.applyRemoteConfig(this.controller.context);
    }
}
