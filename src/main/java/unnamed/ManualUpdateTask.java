package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.azck.AzckActivityWrapper;
import com.nox.data.NoxInfo;

@SuppressLint("LongLogTag")
public final class ManualUpdateTask extends InstallTask {

    public ManualUpdateTask(Context context) {
        super(context, "manual");
    }

    /**
     * Opens the update screen only for an update that is not ignored; otherwise marks it handled
     * and records the result.
     */
    @Override
    public final void onInstallRequired(NoxInfo info) {
        if (info != null && !info.isIgnored() && info.hasUpdate()) {
            AzckActivityWrapper.start(context, info, packageName);

        } else {
            if (info != null) {
                KeyHelper.markManualHandled(context, info.packageName);
            }

            InstallRecorder.record(context, info);
        }
    }
}
