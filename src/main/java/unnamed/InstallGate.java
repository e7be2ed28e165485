package unnamed;

import android.content.Context;

import com.nox.data.NoxInfo;

import java.io.File;

import org.neptune.extention.PlanetNeptune;

/**
 * Installs an APK that is ready, or starts the download and reruns itself when it completes.
 */
public class InstallGate implements Gate {

    private final NoxInfo info;
    private final boolean silent;
    private String packageName;

    public InstallGate(NoxInfo info, boolean silent, String packageName) {
        this.info = info;
        this.silent = silent;
        this.packageName = packageName;
    }

    @Override
    public final boolean accept(Object o) {
        return run((Context) o);
    }

    public final boolean run(Context who) {
        boolean ret = true;
        AppConfig appConfig = UpdateManager.getInstance().updateChecker;

        final NoxInfo info = this.info;

        appConfig = UpdateManager.getInstance().updateChecker;

        // Zero means granted, as in PackageManager.
        boolean rootPermission = (PermissionHelper.checkPermission(who, "android.permission.INSTALL_PACKAGES") == 0);

        if (rootPermission) {
            if (!ApkFiles.isApkReady(who, info)) {
                this.installAndWait(who, info);

            } else {
                if (ActivityTracker.isAnyActivityResumed()) {
                    Context applicationContext = who.getApplicationContext();
                    TaskRunner.post(new ApkReadyTask(applicationContext, info));
                }

                File file = ApkFiles.getApkFile(info);
                assert file != null;
                file.getAbsolutePath();
                final String pkgName = info.packageName;
                ret = ApkInstaller.install(who, info, true);
            }
        } else {
            // Returns false while downloading, since nothing was installed yet.
            if (!ApkFiles.isApkReady(who, info)) {
                this.installAndWait(who, info);
                ret = false;

            } else {
                ret = ApkInstaller.install(who, info, true);
            }
        }
        return ret;
    }

    private void installAndWait(Context who, NoxInfo info) {
        Context applicationContext = who.getApplicationContext();
        TaskRunner.post(new DownloadStartTask(applicationContext, info));

        AppUpdateManager mAppUpdateManager = AppUpdateManager.getInstance(who);
        if (mAppUpdateManager.shouldDownload(info.packageName, info.versionCode)) {
            mAppUpdateManager.startDownload(info.packageName,packageName);
        }

        // Stored download id; -1 means none, and then no completion listener is added.
        long installedId = PrefsHelper.getLong(who, KeyHelper.prefsNameFor(info.packageName),
                "id", -1L);
        final UpdateDownloader mDownloadManager = PlanetNeptune.getInstance()
                .core.getDownloadManager();
        if (mDownloadManager != null && installedId > -1L) {
            mDownloadManager.addReporter(new DownloadReporter.ReporterCallback() {
                @Override
                public void onCompleted(long downloadId) {
                    super.onCompleted(downloadId);
                    // Only the matching download reruns install; the reporter removes itself to
                    // fire once.
                    if (downloadId == installedId) {
                        mDownloadManager.removeReporter(this);
                        InstallGate.this.run(who);
                    }
                }

                @Override
                public void onFailed(long downloadId, String errorMsg) {
                    super.onFailed(downloadId, errorMsg);
                    if (downloadId == installedId) {
                        mDownloadManager.removeReporter(this);
                    }
                }
            });
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
