package org.ralvovio.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Random;

import org.ralvovio.receiver.ConnectivityReceiver;

import unnamed.NetworkUtil;
import unnamed.ServiceLocator;
import unnamed.UpdateScheduler;
import unnamed.ScheduleConfig;
import unnamed.NeptuneResources;
import unnamed.ScheduledJob;
import unnamed.SyncStateStore;

/**
 * Service exposing a single shared sync adapter. It also provides static helpers that create the
 * account and turn periodic sync on or off.
 */
public class PlutoSyncService extends Service {

    /**
     * Guards the lazy creation of the process-wide adapter, so concurrent onCreate calls share one
     * instance.
     */
    private static final Object syncLock = new Object();
    private static SyncAdapterImpl syncAdapter = null;

    /**
     * @param context Current application context
     * @return True if auto-sync is enabled for account
     */
    public static boolean enableSync(Context context) {
        String accountName = context.getString(NeptuneResources.strings.account_name);
        String accountType = context.getString(NeptuneResources.strings.neptune_account_type);
        Account account = new Account(accountName, accountType);
        // A missing account service makes this null. The resulting NullPointerException is caught
        // below and reported as false.
        final AccountManager accountManager = (AccountManager) ServiceLocator.getSystemService(context, "account");
        try {
            // Adding an account that already exists fails without throwing, so calling this again
            // is harmless.
            accountManager.addAccountExplicitly(account, null, null);
            String authority = PlutoAccountProvider.getAuthority(context);
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
            // Starts at one day in seconds, because addPeriodicSync takes seconds. The loop can
            // only lower it.
            long minTime = 86400L;
            // With bit 0x80 set, the period is the smallest job interval, e.g. jobs of 3600 and
            // 7200 give 3600. With no pending jobs it stays at 86400.
            if ((UpdateScheduler.featureFlags & 0x80) == 128) {
                int size = UpdateScheduler.pendingJobs.size();
                for (int i = 0; i < size; i++) {
                    ScheduledJob job = UpdateScheduler.pendingJobs.valueAt(i);
                    long jobInterval = job.getIntervalMillis();
                    minTime = (minTime > jobInterval ? jobInterval : minTime);
                }
            } else {
                minTime = ScheduleConfig.intervalSeconds;
            }
            ContentResolver.addPeriodicSync(account, authority, new Bundle(), minTime);
            // Reports whether auto-sync actually took effect. Any exception along the way gives
            // false.
            return ContentResolver.getSyncAutomatically(account, authority);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Attempts to remove/disable the auto-sync for account
     *
     * @param context Current application context
     */
    public static void disableSync(Context context) {
        String accountName = context.getString(NeptuneResources.strings.account_name);
        String accountType = context.getString(NeptuneResources.strings.neptune_account_type);
        String authority = PlutoAccountProvider.getAuthority(context);
        Account account = new Account(accountName, accountType);
        try {
            ContentResolver.setSyncAutomatically(account, authority, false);
            // Passes an empty Bundle so it matches the periodic sync that enableSync registered
            // with empty extras.
            ContentResolver.removePeriodicSync(account, authority, new Bundle());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapterImpl(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Assumes onCreate has already run. Before that the adapter is null.
        return syncAdapter.getSyncAdapterBinder();
    }

    /**
     * Runs each pending job whose interval has passed, and records the last-run time per job id.
     */
    static final class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

        SyncStateStore lastSyncStore;

        public SyncAdapterImpl(Context context) {
            super(context, true);
            lastSyncStore = new SyncStateStore(context);
        }

        @Override
        public final void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
            Context context = getContext();
            // Stores whether the device is offline in the receiver's shared flag; the retry branch
            // below runs only while online.
            ConnectivityReceiver.noConnectivity = !NetworkUtil.isConnected(context);
            int size = UpdateScheduler.pendingJobs.size();
            for (int i = 0; i < size; i++) {
                int jobId = UpdateScheduler.pendingJobs.keyAt(i);
                ScheduledJob job = UpdateScheduler.pendingJobs.valueAt(i);
                if (job != null && job.isEnabled()) {
                    // The interval is multiplied by 1000, so the job is read as giving seconds,
                    // e.g. 3600 becomes 3,600,000 ms.
                    final long intervalMS = job.getIntervalMillis() * 1000L;
                    final long lastAxceSync = lastSyncStore.getLastSync(jobId);
                    final long nowTimeStamp = System.currentTimeMillis();
                    // If the stored time is in the future, as happens after a backoff delay, the
                    // job is treated as due right away.
                    if (nowTimeStamp > lastAxceSync) {
                        // A job counts as due once half its interval has passed, e.g. 30 minutes
                        // for a one-hour job.
                        if (nowTimeStamp - lastAxceSync >= intervalMS / 2L) {
                            // More than four intervals overdue while backoff is active asks the
                            // framework to retry within 0 to 179 seconds. The job's next run is
                            // pushed back by the same amount, and the remaining jobs are skipped.
                            if (nowTimeStamp - lastAxceSync > intervalMS * 4L && SyncStateStore.isBackoffActive()) {
                                syncResult.stats.numIoExceptions++;
                                syncResult.delayUntil = new Random().nextInt(180);
                                long dela = System.currentTimeMillis() + syncResult.delayUntil * 1000L;
                                lastSyncStore.setLastSync(jobId, dela);
                                break;
                            }
                        } else {
                            continue;
                        }
                    }
                    // Stamped before the job's state is checked, so a sync that fails partway
                    // still counts as a run.
                    lastSyncStore.setLastSync(jobId, System.currentTimeMillis());
                    if (job.hasUpdates()) {
                        syncResult.stats.numUpdates++;
                        continue;
                    }
                    if (!ConnectivityReceiver.noConnectivity) {
                        // A job that reaches three retries is reset and flagged as having too many
                        // retries.
                        if (job.retryCount.get() >= 3) {
                            job.retryCount.set(0);
                            syncResult.tooManyRetries = true;
                        }
                        // When the job has no updates and the check on the shared flag passes, the
                        // old timestamp is restored so the job is due again, and a retry is asked
                        // for in 10 seconds.
                        lastSyncStore.setLastSync(jobId, lastAxceSync);
                        syncResult.stats.numIoExceptions++;
                        syncResult.delayUntil = 10L;
                    }
                }
            }
            // Notifies observers of the authority URI after every sync, including one cut short by
            // backoff.
            Uri uri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + PlutoAccountProvider.getAuthority(context));
            context.getContentResolver().notifyChange(uri, null, false);
        }
    }
}
