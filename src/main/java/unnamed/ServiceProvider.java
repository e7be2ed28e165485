/*
 * Lazily creates one shared BrowserService from the application context and BrowserServiceConfig;
 * the synchronized re-check stops concurrent first calls from creating two.
 */
package unnamed;

import com.selvivo.browser.app.SuperBrowserApplication;

public class ServiceProvider {
    private static BrowserService instance = null;

    public static BrowserService getInstance() {
        if (instance == null) {
            synchronized (ServiceProvider.class) {
                if (instance == null) {
                    instance = new BrowserServiceImpl(SuperBrowserApplication.appContext, BrowserServiceConfig.get());
                }
            }
        }
        return instance;
    }
}
