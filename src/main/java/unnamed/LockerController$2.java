package unnamed;

/**
 * Task that resets the charging locker config singleton for the controller's context.
 */
public final class LockerController$2
implements Runnable {
    final LockerController controller;
    public LockerController$2(LockerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
        ChargingLockerConfig.resetInstance(this.controller.context);
    }
}
