package unnamed;

import android.content.Context;

import com.nox.data.NoxInfo;

/** Tells the user that a downloaded update is being installed without prompting. */
public final class ApkReadyTask extends DownloadStartTask {
    public ApkReadyTask(Context who, NoxInfo info) {
        super(who, info, Resources2.Strings.nox_silent_az_toast);
    }
}
