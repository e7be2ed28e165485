package unnamed;

import android.content.Context;

/**
 * The browser service over the application context and its config.
 */
public final class BrowserServiceImpl implements BrowserService {
    final Context context;
    final BrowserServiceConfig config;

    public BrowserServiceImpl(Context context, BrowserServiceConfig config) {
        this.context = context;
        this.config = config;
    }
}
