/*
 * Reacts to a downloaded property file being replaced by refreshing whatever configuration reads
 * it, then tells other processes about the update through a content provider insert.
 * browser_global.prop and alex.prop are matched by exact name. Every other file goes to the locker
 * tasks, the screen-notification configs and three generic resets. Heavier reloads run on the
 * shared background executor, so they may finish after this method returns.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public final class PropertyUpdateHandler extends BaseFileUpdateHandler {
    Context context;

    public PropertyUpdateHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected final void onFileUpdated(String fileName) {
        // A null or empty name does nothing, not even the cross-process notice.
        if (!TextUtils.isEmpty(fileName)) {
            if ("browser_global.prop".equals(fileName)) {
                BackgroundTaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {
                        BrowserGlobalConfig.getInstance(PropertyUpdateHandler.this.context).reload();
                    }
                });
            } else if ("alex.prop".equals(fileName)) {
                // Alex settings are reset on the calling thread, unlike the global reload.
                AlexPreferences.getInstance();
                AlexPreferences.resetInstance();
            } else {
                LockerController lockerConfigManager = LockerController.getInstance(this.context);
                if (!TextUtils.isEmpty(fileName)) {
                    // Locker files are matched by substring, so any name containing one of these
                    // patterns triggers its task; only the first match in this order runs.
                    if (fileName.contains("cl__cg.prop")) {
                        BackgroundTaskExecutor.getInstance().execute(new BatteryLockerConfigResetTask(lockerConfigManager));
                    } else if (fileName.contains("cl__charginglocker_ads.prop")) {
                        BackgroundTaskExecutor.getInstance().execute(new ChargingLockerConfigResetTask(lockerConfigManager));
                    } else if (fileName.contains("cl__acs.prop")) {
                        BackgroundTaskExecutor.getInstance().execute(new AcsConfigResetTask(lockerConfigManager));
                    } else if (fileName.contains("cl__locker_param.prop")) {
                        BackgroundTaskExecutor.getInstance().execute(new LockerParamConfigResetTask(lockerConfigManager));
                    } else if (fileName.contains("cl__athene.prop")) {
                        BackgroundTaskExecutor.getInstance().execute(new AtheneConfigResetTask(lockerConfigManager));
                    } else if (fileName.contains("locker_coexist.prop")) {
                        BackgroundTaskExecutor.getInstance().execute(new CoexistPrefsResetTask(lockerConfigManager));
                    }
                }
                ScreenNotifyController screenNotifyController = ScreenNotifyController.getInstance(this.context);
                Context context = this.context;
                // Each config resets only when its feature flag is on and the name matches
                // exactly; at most one branch runs.
                if (screenNotifyController.usageGuideEnabled && "interstitial_pr.prop".equals(fileName)) {
                    UsageGuideConfig.reset(context);
                } else if (screenNotifyController.notifyTimeEnabled && "notify_ads.prop".equals(fileName)) {
                    NotifyDialogConfig.reset(context);
                } else if (screenNotifyController.boostCleanEnabled && "notify_clean_ads.prop".equals(fileName)) {
                    NotifyCleanAdConfig.reset(context);
                } else if (screenNotifyController.cleanEnabled && "call_show.prop".equals(fileName)) {
                    CallShowConfig.initForceSetting(context);
                }
                // These three resets run for every file that reaches this branch, whatever its
                // name.
                NotifyBoostAdConfig.reset(this.context);
                RemotePropConfig.reset(this.context);
                CloudPropConfig.reset(this.context);
            }
            // Let other processes know which file was updated
            Context context = this.context;
            try {
                ContentValues values = new ContentValues();
                // Sent for every non-empty name, including the global and alex files; a failed
                // insert is ignored.
                values.put("key_update_filename", fileName);
                context.getApplicationContext().getContentResolver()
                        .insert(Uri.parse("content://processprovider.browser.example/update"), values);
            } catch (Exception e) {
            }
        }
    }
}
