package org.ralvovio.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import com.goldeness.browser.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.SyncStateStore;

@RunWith(RobolectricTestRunner.class)
public class PlutoSyncTest {
    private static HttpServer server;
    private static final AtomicInteger hits = new AtomicInteger();
    private static volatile int answer = 200;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sync", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(answer, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("pluto.sync.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/sync");
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
        System.clearProperty("pluto.sync.url");
    }

    private Bundle addAccount() throws Exception {
        IBinder binder = Robolectric.buildService(PlutoAuthService.class).create().get()
                .onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT));
        final Bundle[] result = new Bundle[1];
        IAccountAuthenticator.Stub.asInterface(binder).addAccount(new IAccountAuthenticatorResponse.Stub() {
            public void onResult(Bundle bundle) {
                result[0] = bundle;
            }

            public void onRequestContinued() {
            }

            public void onError(int code, String message) {
            }
        }, app.getString(R.string.neptune_account_type), null, null, new Bundle());
        return result[0];
    }

    private SyncResult sync(Account account) throws Exception {
        IBinder binder = Robolectric.buildService(PlutoSyncService.class).create().get().onBind(new Intent());
        final BlockingQueue<SyncResult> results = new LinkedBlockingQueue<>();
        ISyncContext syncContext = new ISyncContext.Stub() {
            public void sendHeartbeat() {
            }

            public void onFinished(SyncResult syncResult) {
                results.add(syncResult);
            }
        };
        // the system server is the adapter's only caller
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        SyncResult result;
        do { // the last run's thread may still be leaving
            ISyncAdapter.Stub.asInterface(binder).startSync(syncContext, PlutoAccountProvider.getAuthority(app), account, new Bundle());
            result = results.poll(20, TimeUnit.SECONDS);
        } while (result == SyncResult.ALREADY_IN_PROGRESS);
        ShadowBinder.reset();
        return result;
    }

    @Test
    public void authenticatorAddsOneAccountAndSwitchesSync() throws Exception {
        String type = app.getString(R.string.neptune_account_type);
        Account account = new Account("Browser", type);
        String authority = PlutoAccountProvider.getAuthority(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        shadowOf(app).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        assertEquals(4, addAccount().getInt(AccountManager.KEY_ERROR_CODE));
        assertEquals(0, AccountManager.get(app).getAccountsByType(type).length);

        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        assertEquals("Browser", addAccount().getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(account, AccountManager.get(app).getAccountsByType(type)[0]);
        assertTrue(ContentResolver.getSyncAutomatically(account, authority));
        assertEquals(3600, ContentResolver.getPeriodicSyncs(account, authority).get(0).period);

        assertEquals(4, addAccount().getInt(AccountManager.KEY_ERROR_CODE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.add_account_error_message), ShadowToast.getTextOfLatestToast());

        PlutoSyncService.disableSync(app);
        assertFalse(ContentResolver.getSyncAutomatically(account, authority));
        assertTrue(ContentResolver.getPeriodicSyncs(account, authority).isEmpty());
    }

    @Test
    public void syncRunsDueJobAgainstServerAndRetriesFailures() throws Exception {
        Account account = new Account("Browser", app.getString(R.string.neptune_account_type));
        hits.set(0);
        answer = 200;
        assertEquals(1, sync(account).stats.numUpdates);
        // not due again before half its interval has passed
        assertEquals(0, sync(account).stats.numUpdates);
        assertEquals(1, hits.get());

        // an hour later the server fails: the run is undone and retried in 10 s, the third time
        // with too many retries
        new SyncStateStore(app).setLastSync(2001, System.currentTimeMillis() - 3600_000L);
        answer = 500;
        SyncResult failed = sync(account);
        assertEquals(1, failed.stats.numIoExceptions);
        assertEquals(10L, failed.delayUntil);
        assertFalse(sync(account).tooManyRetries);
        assertTrue(sync(account).tooManyRetries);
        assertEquals(4, hits.get());

        // once the server asks to back off, a job four intervals overdue is put off, not run
        answer = 503;
        sync(account);
        new SyncStateStore(app).setLastSync(2001, System.currentTimeMillis() - 5 * 3600_000L);
        SyncResult putOff = sync(account);
        assertEquals(1, putOff.stats.numIoExceptions);
        assertTrue(putOff.delayUntil < 180);
        assertEquals(5, hits.get());

        // offline, a failed run stays counted (a put-off job is due at once, whatever the delay drawn)
        new SyncStateStore(app).setLastSync(2001, System.currentTimeMillis() + 60_000L);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, sync(account).stats.numIoExceptions);
        sync(account);
        assertEquals(6, hits.get());
    }
}
