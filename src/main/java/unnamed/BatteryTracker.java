package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * One charge or discharge session (levels and times from its first to its last change). A
 * reported session adds its time per percent to the averages in "lk_battery_stats" that
 * ChargeTimeCalculator reads: "chg.rate" while charging, "dis.rate" and the fastest "dis.fast"
 * while discharging.
 */
public final class BatteryTracker {
    final SharedPreferences stats;
    private final Handler handler;
    public int status = -1;
    public int plugged;
    public int level = -1;
    public int startLevel = -1;
    public long startTime;
    public int endLevel = -1;
    public long endTime;
    public boolean screenOn = true;

    public BatteryTracker(Context context, Looper looper) {
        stats = context.getSharedPreferences("lk_battery_stats", Context.MODE_PRIVATE);
        handler = new Handler(looper);
    }

    public void report() {
        if (startLevel == -1 || endLevel == -1 || startLevel == endLevel || endTime <= startTime) {
            return;
        }
        final long rate = (endTime - startTime) / Math.abs(endLevel - startLevel);
        final boolean charging = endLevel > startLevel;
        handler.post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = stats.edit();
                if (charging) {
                    average(editor, "chg", rate);
                } else {
                    average(editor, "dis", rate);
                    long fast = stats.getLong("dis.fast", 0);
                    editor.putLong("dis.fast", fast > 0 ? Math.min(fast, rate) : rate);
                }
                editor.apply();
            }
        });
    }

    private void average(SharedPreferences.Editor editor, String name, long rate) {
        int n = Math.min(stats.getInt(name + ".n", 0), 9);
        editor.putLong(name + ".rate", (stats.getLong(name + ".rate", 0) * n + rate) / (n + 1));
        editor.putInt(name + ".n", n + 1);
    }

    public void reset() {
        startLevel = endLevel = -1;
        startTime = endTime = 0;
    }
}
