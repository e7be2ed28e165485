package unnamed;

/**
 * The screen that hosts a lite browser page; the page closing its window closes it.
 */
public interface BrowserCallback {
    void finish();
}
