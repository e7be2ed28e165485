package unnamed;

import android.content.Context;

import com.nox.data.NoxInfo;

import java.io.File;

/**
 * Removes the downloaded APK, the update notification and cached images.
 */
public final class InstallCleanupTask extends ContextJob {

    final UpdateManager owner;
    final NoxInfo info;

    public InstallCleanupTask(UpdateManager owner, Context who, NoxInfo info) {
        super(who);
        this.owner = owner;
        this.info = info;
    }

    @Override
    protected final void run(Context who) {
        File apkFile = ApkFiles.getApkFile(info);
        if (apkFile != null) {
            apkFile.delete();
        }

        UpdateNotifier.clear(who);

        ImageLoader loader = owner.updateChecker.getImageLoader();
        if (loader != null) {
            loader.clear(who);

        }
    }

}
