package unnamed;

import android.content.Context;

/**
 * The browser updater's settings: the service that runs it and the strings and icons of its
 * dialog, toasts and notification (its files go to the update module's cache directory).
 */
public class AbstractServiceConfig {
    public final Builder values;

    AbstractServiceConfig(Builder values) {
        this.values = values;
    }

    public static class Builder {
        protected final Class<?> serviceClass;
        protected int dialogTitleRes, notificationTickerRes, downloadTextRes, startDownloadTextRes,
                notifyTitleRes, notifyMessageRes, noUpdateTextRes, updateStartTextRes,
                networkErrorTextRes, smallIconRes, largeIconRes;

        public Builder(Context context, Class<?> serviceClass, String cacheDir) {
            this.serviceClass = serviceClass;
        }

        public AbstractServiceConfig build() {
            return new AbstractServiceConfig(this);
        }
    }
}
