package unnamed;

/**
 * What the cleaner's screens ask of the host app: the call-show and locker switches and the
 * screen to go back to.
 */
public interface AdTracker {
    boolean isAppFlagSet();

    boolean isStoreFlagSet();

    void setAppFlag();

    void setStoreFlag();

    @SuppressWarnings("rawtypes")
    Class getMainActivityClass();
}
