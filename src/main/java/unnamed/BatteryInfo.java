/*
 * Holds one battery snapshot. isCharging counts both the charging and the full status, so a full
 * battery still on power counts as charging.
 */
package unnamed;

import android.os.BatteryManager;

public final class BatteryInfo {

    public int level = 45;
    public int status;

    public long timestamp = -1;
    public int plugged = 0;

    public final boolean isCharging() {
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
