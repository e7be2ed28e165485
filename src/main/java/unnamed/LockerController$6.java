package unnamed;

/**
 * Task that resets the CoexistPrefs instance with the controller's context.
 */
public final class LockerController$6 implements Runnable {
    final LockerController controller;
    public LockerController$6(LockerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
        CoexistPrefs.resetInstance(this.controller.context);
    }
}
