package unnamed;

import android.util.SparseArray;

/**
 * The jobs that the account sync runs, by id; featureFlags bit 0x80 makes the sync period the
 * shortest job interval.
 */
public final class UpdateScheduler {
    public static final SparseArray<ScheduledJob> pendingJobs = new SparseArray<>();
    public static int featureFlags;
}
