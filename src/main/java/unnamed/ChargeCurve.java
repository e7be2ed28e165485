/*
 * Estimates battery timing from a percentage. One method interpolates in an 11-point table spaced
 * every 10 percent; the other returns a fixed value per quarter band.
 */
package unnamed;

public final class ChargeCurve {
    /** Battery state for the linear time-to-full estimate; a full battery needs fullMinutes. */
    public int status;
    public int level;
    public int fullMinutes;

    private static final long[] minutesTable = new long[]{
              0, 117, 289, 468, 675, 820,
             1055, 1216, 1405, 1606, 1935
    };

    /** 按电量百分比在表中线性插值 */
    public static long getChargeMillis(int percent) {
        if (percent <= 0) {
            return 0;
        }
        if(percent >= 100) {
            return minutesTable[10];
        }

        // Example: 25 gives indices 2 and 3 with offset 5, so 289 + 5 × 179 / 10 = 378 with
        // integer division. Since 100 returns early, 99 reaches index 10 at most.
        int loIndex = percent / 10;
        int hiIndex = percent / 10 + 1;
        int offset = percent % 10;
        return minutesTable[loIndex] + offset * (minutesTable[hiIndex] - minutesTable[loIndex]) / 10;
    }

    /** 按电量区间返回固定值 */
    public static long getDischargeMillis(int percent) {
        // 0 or less returns 84; 1–25, 26–50, 51–75 and above 75 return 18, 159, 232 and 285.
        if (percent <= 0) {
            return 84;
        }
        if (percent <= 25) {
            return 18;
        }
        if (percent <= 50) {
            return 159;
        }
        if (percent <= 75) {
            return 232;
        }
        return 285;
    }
}
