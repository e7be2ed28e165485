package unnamed;

/**
 * Opens the settings screen.
 */
public interface SettingsLauncher {
    void launch();
}
