package unnamed;

/**
 * Task that reapplies the battery locker remote config for the controller's context.
 */
public final class LockerController$1 implements Runnable {
    final LockerController controller;
    public LockerController$1(LockerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
       BatteryLockerConfig.applyRemoteConfig(this.controller.context);
    }
}
