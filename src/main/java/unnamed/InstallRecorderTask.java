package unnamed;

import android.content.Context;

import com.nox.data.NoxInfo;

/**
 * Once the offered version is installed, removes what its update left behind and records it.
 */
public final class InstallRecorderTask extends ContextJob {

    public InstallRecorderTask(Context who) {
        super(who);
    }

    @Override
    protected void run(Context who) {
        NoxInfo info = NoxInfoFactory.buildNoxInfo(who, who.getPackageName());
        if (info != null && info.versionCode > 0 && !info.hasUpdate()) {
            new InstallCleanupTask(UpdateManager.getInstance(), who, info).run();
            InstallRecorder.record(who, info);
        }
    }
}
