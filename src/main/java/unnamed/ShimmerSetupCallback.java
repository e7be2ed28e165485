/*
 * Runs the stored start task once the Shimmerable view reports its setup. The config reference is
 * kept but not used in onSetup.
 */
package unnamed;

public final class ShimmerSetupCallback
        implements AnimationSetup.SetupCallback {
    final ShimmerConfig config;
    final Runnable runnable;

    public ShimmerSetupCallback(ShimmerConfig s, Runnable r) {
        config = s;
        runnable = r;
    }

    @Override
    public void onSetup() {
        runnable.run();
    }
}
