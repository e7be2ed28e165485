package unnamed;

import android.content.Context;

/**
 * The update module's settings as the app's builder sets them.
 */
public class AbstractConfig extends AppConfig {
    /** The package whose updates the module looks for. */
    public final String packageName;
    public final String cacheDir;
    public final boolean autoCheckEnabled;
    final boolean notificationEnabled;
    final Class<? extends AbstractUrlHandler> urlHandlerClass;
    private final long checkInterval;

    AbstractConfig(Builder builder) {
        packageName = builder.packageName;
        cacheDir = builder.cacheDir;
        autoCheckEnabled = builder.autoCheckEnabled;
        notificationEnabled = builder.notificationEnabled;
        urlHandlerClass = builder.urlHandlerClass;
        checkInterval = builder.checkInterval;
    }

    /** Update prompts are shown only when notifications are enabled. */
    @Override
    public boolean isEnabled(Context context) {
        return notificationEnabled;
    }

    @Override
    public long getCacheTimeMillis() {
        return checkInterval > 0 ? checkInterval : super.getCacheTimeMillis();
    }

    /** Opens a link of an update through the configured handler; false when there is none. */
    public boolean openUrl(Context context, String url) {
        try {
            urlHandlerClass.newInstance().handle(context, url);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static class Builder {
        protected final String packageName;
        protected String cacheDir = "";
        protected boolean autoCheckEnabled;
        protected boolean notificationEnabled;
        protected Class<?> reporterClass;
        protected Class<? extends AbstractUrlHandler> urlHandlerClass;
        /** Milliseconds between prompts; zero or less keeps the module's default. */
        protected long checkInterval;

        public Builder(Context context, String packageName, String productName) {
            this.packageName = packageName;
        }

        public AbstractConfig buildConfig() {
            return new AbstractConfig(this);
        }
    }
}
