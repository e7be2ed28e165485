package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Last run time of each sync job ("pluto_sync"), and whether the sync server asked to back off.
 */
public final class SyncStateStore {
    static volatile boolean backoff;
    private final SharedPreferences prefs;

    public SyncStateStore(Context context) {
        prefs = context.getSharedPreferences("pluto_sync", Context.MODE_PRIVATE);
    }

    public static boolean isBackoffActive() {
        return backoff;
    }

    public long getLastSync(int jobId) {
        return prefs.getLong("last_" + jobId, 0L);
    }

    public void setLastSync(int jobId, long time) {
        prefs.edit().putLong("last_" + jobId, time).apply();
    }
}
