/*
 * Builds the update service config on top of the base builder, bound to CoreService and a cache
 * directory. It fills in the string and drawable resource IDs that update dialogs and
 * notifications use before the base build runs.
 */
package unnamed;

import android.content.Context;

import com.goldeness.browser.R;
import com.selvivo.browser.service.CoreService;

public final class UpdateNotifierConfig extends AbstractServiceConfig.Builder {
    public UpdateNotifierConfig(Context appContext) {
        // The application context is taken here, so a passed-in activity is not what the builder
        // keeps.
        super(appContext.getApplicationContext(), CoreService.class, "/apusapps/browser/cache");
    }

    @Override
    public AbstractServiceConfig build() {
        // All resource fields are set before super.build(), so the built config carries them.
        dialogTitleRes = R.string.update_dialog_title;
        notificationTickerRes = R.string.update_notification_ticker;
        downloadTextRes = R.string.update_dialog_download;
        startDownloadTextRes = R.string.update_start_download_apk;
        notifyTitleRes = R.string.regular_show_upgrade_notify_title;
        notifyMessageRes = R.string.regular_show_upgrade_notify_msg;
        noUpdateTextRes = R.string.update_check_no_update;
        updateStartTextRes = R.string.update_start;
        networkErrorTextRes = R.string.update_network_err;
        smallIconRes = R.drawable.logo_notify;
        largeIconRes = R.drawable.logo;
        return super.build();
    }
}
