/*
 * Singleton that reports and toggles the battery locker feature for the application context.
 * isLockerActive needs both the BatteryLockerManager enable flag and the KeyguardUtils permission
 * check. setEnabled may schedule the permission guide, logs event 91 on disable, saves the flag,
 * applies the service state, and on disable calls CoexistManager.ensureServiceState.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

public class LockerController {

    private static LockerController instance;
    public Context context;

    public static LockerController getInstance(Context context) {
        // Double-checked lazy creation; the context from the first call decides the instance.
        if (instance == null) {
            synchronized (LockerController.class) {
                if (instance == null) {
                    instance = new LockerController(context);
                }
            }
        }

        return instance;
    }

    private LockerController(Context context) {
        super();
        // The application context is kept so that the singleton does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    public final boolean isLockerActive() {
        return BatteryLockerManager.getInstance(this.context).isLockerEnabled() && KeyguardUtils.isPermissionGranted(this.context);
    }

    public final void setEnabled(boolean enabled) {
        // The returned manager is not used; the call is made only for its side effect of obtaining
        // the instance.
        BatteryLockerManager.getInstance(this.context);
        if (enabled) {
            PermissionGuideLauncher launcher = PermissionGuideLauncher.getInstance(this.context);
            String pkg = this.context.getPackageName();
            // The guide is scheduled only when the permission is still missing and getCount for
            // this package is above 1; message 1 is posted to the launcher's handler after 500 ms.
            if (!KeyguardUtils.isPermissionGranted(launcher.context) && KeyguardUtils.getCount((Context)launcher.context, (String)pkg) > 1) {
                Message m = launcher.handler.obtainMessage(1);
                launcher.handler.sendMessageDelayed(m, 500L);
            }
        }
        final Context context = this.context;
        if (!enabled) {
            EventLogger.logEvent(context, 91);
        }
        // The flag is saved under sp_key_battery_locker_enable in the ch_batt preferences before
        // the service state is applied.
        PreferenceWriter.putBoolean("ch_batt", context.getApplicationContext(), "sp_key_battery_locker_enable", enabled);
        BatteryLockerManager.applyServiceState(context, enabled);
        if (!enabled) {
            CoexistManager.ensureServiceState(this.context);
        }
    }
}
