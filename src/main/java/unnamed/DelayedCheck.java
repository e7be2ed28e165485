package unnamed;

import android.content.Context;

import com.nox.data.NoxInfo;

/**
 * Asks the update server again for the package of an invalid offer; a new offer goes to the
 * notification flow.
 */
public final class DelayedCheck extends ContextJob implements UpdateClient.ResultListener {
    final UpdateManager owner;
    final NoxInfo info;

    public DelayedCheck(UpdateManager owner, Context who, NoxInfo info) {
        super(who.getApplicationContext());
        this.owner = owner;
        this.info = info;
    }

    @Override
    protected void run(Context who) {
        owner.client.requestUpdate("auto", this);
    }

    @Override
    public void onResult(int status, Object manifest) {
        Context who = contextRef.get();
        if (status == 0 && who != null) {
            AppBootstrap.startUpdate(who, info.packageName, new NotificationTask(who, info.packageName));
        }
    }
}
