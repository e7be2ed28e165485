package unnamed;

/**
 * Task that resets the AcsConfig instance with the controller's context.
 */
public final class LockerController$3 implements Runnable {
    final LockerController controller;
    public LockerController$3(LockerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
        AcsConfig.resetInstance(this.controller.context);
    }
}
