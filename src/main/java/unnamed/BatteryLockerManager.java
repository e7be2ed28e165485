/*
 * Stores the locker on/off flag in the ch_batt shared preferences and starts or stops
 * ChargingCoreService to match it. isLockerEnabled prefers the stored flag and falls back to
 * BatteryLockerConfig.isEnabled when no flag is stored. setLockerEnabled writes the flag and then
 * applies the service state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.galvalor.sdk.batterylocker.ChargingCoreService;

public class BatteryLockerManager {

    private static BatteryLockerManager instance;

    private Context context;
    public boolean enabled;

    private BatteryLockerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BatteryLockerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryLockerManager.class) {
                if (instance == null) {
                    instance = new BatteryLockerManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Enabling starts the service. Disabling stops it and then calls
     * CoexistManager.ensureServiceState; any exception on the disable path is swallowed.
     */
    public static void applyServiceState(Context context, boolean enabled) {
        Context conText = context.getApplicationContext();
        if (enabled) {
            ChargingCoreService.start(conText);
        } else {
            try {
                Intent intent = new Intent(conText, ChargingCoreService.class);
                context.stopService(intent);
                CoexistManager.ensureServiceState(conText);
            } catch (Exception ignore) {
            }
        }
    }

    public final boolean isLockerEnabled() {
        BatteryLockerConfig config = BatteryLockerConfig.getInstance(context);

        boolean lockerEnable = config.isEnabled();
        // MODE_MULTI_PROCESS lets this read see a flag written by another process. The config
        // value is used only when the key has never been written.
        SharedPreferences sharedPref = this.context.getSharedPreferences(
                "ch_batt",
                Context.MODE_MULTI_PROCESS
        );
        return sharedPref.getBoolean("sp_key_battery_locker_enable", lockerEnable);
    }

    public static void setLockerEnabled(Context context, boolean enabled) {
        Context ctx = context.getApplicationContext();
        PreferenceWriter.putBoolean(
                "ch_batt",
                ctx,
                "sp_key_battery_locker_enable",
                enabled);
        applyServiceState(ctx, enabled);
    }

    /**
     * Writes false under a key made from the channel value turned into a string.
     */
    public static void resetChannelState(Context context) {
        PreferenceWriter.putBoolean(
                "ch_batt",
                context,
                String.valueOf(DeviceInfo.getChannel(context)),
                false
        );
    }
}
