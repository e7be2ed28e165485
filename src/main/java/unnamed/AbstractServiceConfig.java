package unnamed;

import android.content.Context;

/**
 * The browser updater's settings: the service that runs it, its cache directory, and the
 * strings and icons of its dialog, toasts and notification.
 */
public class AbstractServiceConfig {
    public final Builder values;

    AbstractServiceConfig(Builder values) {
        this.values = values;
    }

    public static class Builder {
        protected final Context context;
        protected final Class<?> serviceClass;
        protected final String cacheDir;
        protected int dialogTitleRes, notificationTickerRes, downloadTextRes, startDownloadTextRes,
                notifyTitleRes, notifyMessageRes, noUpdateTextRes, updateStartTextRes,
                networkErrorTextRes, smallIconRes, largeIconRes;

        public Builder(Context context, Class<?> serviceClass, String cacheDir) {
            this.context = context;
            this.serviceClass = serviceClass;
            this.cacheDir = cacheDir;
        }

        public AbstractServiceConfig build() {
            return new AbstractServiceConfig(this);
        }
    }
}
