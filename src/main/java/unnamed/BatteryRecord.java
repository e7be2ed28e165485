/*
 * Plain holder for one battery reading, starting at level 0, unknown status and plug type 0.
 */
package unnamed;

import android.os.BatteryManager;

public final class BatteryRecord {
    public int level = 0;
    public int status = BatteryManager.BATTERY_STATUS_UNKNOWN;
    public int plugged = 0;
}
