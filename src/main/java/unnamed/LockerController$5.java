package unnamed;

/**
 * Task that resets the AtheneConfig instance with the controller's context.
 */
public final class LockerController$5 implements Runnable {
    final LockerController controller;
    public LockerController$5(LockerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
        AtheneConfig.resetInstance(this.controller.context);
    }
}
