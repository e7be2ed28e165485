/*
 * Runnable that, when run, resets the AtheneConfig singleton using the application context held by
 * the given LockerController.
 */
package unnamed;

public final class AtheneConfigResetTask implements Runnable {
    final LockerController controller;
    public AtheneConfigResetTask(LockerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
        AtheneConfig.resetInstance(this.controller.context);
    }
}
