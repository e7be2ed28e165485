package unnamed;

/**
 * Entry of the user guide: the host app hands in its callback here before the guide screen opens.
 */
public final class UserSdk {
    public static volatile Callback callback;

    public interface Callback {
        boolean isModuleEnabled();

        void onPermissionAlreadyGranted();

        void onPermissionGranted();

        void onLockerGuideState(boolean enabled);

        void onPrivacyClick();
    }
}
