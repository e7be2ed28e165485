package unnamed;

/**
 * Lets a view report when it is laid out and ready to animate.
 */
public interface AnimationSetup {
    interface SetupCallback {
        void onSetup();
    }
}
