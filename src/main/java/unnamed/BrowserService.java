package unnamed;

/**
 * The browser's process-wide service, reached through ServiceProvider.
 */
public interface BrowserService {
}
