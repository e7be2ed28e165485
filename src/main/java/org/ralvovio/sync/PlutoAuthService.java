package org.ralvovio.sync;

import android.Manifest;
import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import unnamed.NeptuneResources;
import unnamed.UpdateJob;
import unnamed.JobRegistry;
import unnamed.PermissionHelper;

/**
 * IntentService that also hosts the account authenticator. Intents run one at a time on a worker
 * thread, and binding returns the authenticator binder.
 */
public class PlutoAuthService extends IntentService {

    AuthMessageHandler messageHandler;
    private AuthenticatorImpl authenticator;

    public PlutoAuthService() {
        super("AuthService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built in onCreate so the binder exists before any bind. onBind still rebuilds it if it
        // is missing.
        authenticator = new AuthenticatorImpl(this);
        // Handler on the main looper, so the Toast sent from addAccount is shown on the UI thread.
        messageHandler = new AuthMessageHandler(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if ("act_task".equals(intent.getAction())) {
                // A missing extra gives 0, which fails the range check below, so the intent is
                // ignored.
                int jobId = intent.getIntExtra("job_id", 0);
                // Only ids 2000 to 2999 are looked up. Anything outside the range is dropped
                // before the registry is touched.
                if (jobId >= 2000 && jobId <= 2999) {
                    UpdateJob job = JobRegistry.jobs.get(jobId);
                    if (job != null) {
                        // up to three attempts, ten seconds apart
                        int i = 0;
                        // Waits at most about 30 seconds: three sleeps of 10 seconds, stopping
                        // early once the job reports complete. This blocks the worker thread, so
                        // later intents queue behind it.
                        while (i < 3 && !job.isComplete()) {
                            try {
                                Thread.sleep(10000L);
                            } catch (InterruptedException ignored) {
                            } finally {
                                // Counted in finally, so an interrupt still uses up one attempt
                                // and cannot make the loop spin forever.
                                i++;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (authenticator == null) {
            authenticator = new AuthenticatorImpl(this);
        }
        return authenticator.getIBinder();
    }

    /**
     * Static handler with a weak reference, so queued messages do not keep a destroyed service
     * alive.
     */
    static final class AuthMessageHandler extends Handler {
        WeakReference<PlutoAuthService> serviceRef;

        AuthMessageHandler(PlutoAuthService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public final void dispatchMessage(Message msg) {
            // Only what == 1 is handled, and it shows the add-account error Toast. Other messages
            // are ignored, and the superclass dispatch is not called.
            if (msg.what == 1) {
                PlutoAuthService service = serviceRef.get();
                // The service may already have been collected. In that case the message is dropped
                // quietly.
                if (service != null) {
                    Toast.makeText(service.getApplicationContext(), NeptuneResources.strings.add_account_error_message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    final class AuthenticatorImpl extends AbstractAccountAuthenticator {

        private final Context context;
        private AccountManager accountManager;

        public AuthenticatorImpl(Context ctx) {
            super(ctx);
            context = ctx;
            accountManager = AccountManager.get(ctx);
        }

        /**
         * Allows at most one account of the requested type. A second add returns error code 4 and
         * shows a Toast. The first add turns sync on and names the account from resources.
         */
        @Override
        public final Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            Bundle bundle = new Bundle();
            // Without GET_ACCOUNTS the existing accounts cannot be listed. The method then returns
            // error code 4 and never calls response.onResult.
            if (PermissionHelper.checkPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                Account[] accountsByType = accountManager.getAccountsByType(accountType);
                if (accountsByType != null && accountsByType.length > 0) {
                    bundle.putInt(AccountManager.KEY_ERROR_CODE, 4);
                    bundle.putString(AccountManager.KEY_ERROR_MESSAGE, getString(NeptuneResources.strings.add_account_error_message));
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessage(1);
                    }
                } else {
                    // Adds the account itself through enableSync before replying, so the name and
                    // type below must match the resource strings that enableSync uses.
                    PlutoSyncService.enableSync(context);
                    bundle.putString(AccountManager.KEY_ACCOUNT_NAME, getString(NeptuneResources.strings.account_name));
                    bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, getString(NeptuneResources.strings.neptune_account_type));
                }
                // The result is both delivered through the response and returned. It is delivered
                // only on the branch that has the permission.
                response.onResult(bundle);
            } else {
                bundle.putInt(AccountManager.KEY_ERROR_CODE, 4);
            }
            return bundle;
        }

        @Override
        public final Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options)
                throws NetworkErrorException {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            // Every account gets the same fixed token. No credentials are checked or stored.
            result.putString(AccountManager.KEY_AUTHTOKEN, "anonymous");
            return result;
        }

        /**
         * The remaining operations are unsupported and return null.
         */
        @Override
        public final String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public final Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public final Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
                throws NetworkErrorException {
            return null;
        }

        @Override
        public final Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public final Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
                throws NetworkErrorException {
            return null;
        }
    }
}
