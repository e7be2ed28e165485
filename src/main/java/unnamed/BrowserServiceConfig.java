package unnamed;

/**
 * Settings of the browser service; one shared instance.
 */
public final class BrowserServiceConfig {
    private static final BrowserServiceConfig instance = new BrowserServiceConfig();

    public static BrowserServiceConfig get() {
        return instance;
    }
}
