package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Memory figures from /proc/meminfo, in bytes, and the memory clean itself.
 */
public final class MemoryStats {

    private static long read(String field) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith(field + ":")) {
                    return Long.parseLong(line.replaceAll("\\D+", "")) * 1024L;
                }
            }
        } catch (Exception e) {
        }
        return 0L;
    }

    public static long getTotalMemory() {
        return read("MemTotal");
    }

    public static long getAvailableMemory() {
        return read("MemAvailable");
    }

    /**
     * The used share of memory, 0 when the total is unknown.
     */
    public static float getUsageRatio(long available, long total) {
        return total <= 0 ? 0f : (total - available) / (float) total;
    }

    /**
     * Stops the background processes of the other installed, non-system apps and returns the
     * memory that became available, never less than 0.
     */
    public static long clean(Context context) {
        long before = getAvailableMemory();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(context.getPackageName())) {
                am.killBackgroundProcesses(app.packageName);
            }
        }
        return Math.max(0L, getAvailableMemory() - before);
    }
}
