package unnamed;

import android.content.Context;

import com.nox.data.NoxInfo;

import org.neptune.extention.PlanetNeptune;

/**
 * Starts update downloads and keeps the same version from being fetched twice.
 */
public final class AppUpdateManager {
    private final Context context;

    private AppUpdateManager(Context context) {
        this.context = context;
    }

    /** Its state is kept in the package's preferences, so each caller may take its own. */
    public static AppUpdateManager getInstance(Context context) {
        return new AppUpdateManager(context.getApplicationContext());
    }

    /** Not for a blacklisted version, nor while the package's download is still running. */
    public boolean shouldDownload(String packageName, int versionCode) {
        long id = PrefsHelper.getLong(context, KeyHelper.prefsNameFor(packageName), "id", -1L);
        return !DownloadBlacklist.getInstance(context).contains(packageName, versionCode)
                && !PlanetNeptune.getInstance().core.getDownloadManager().isRunning(id);
    }

    /**
     * Downloads the stored offer of the package to its APK path and stores the download id; an
     * offer whose action is 2 points to a page, which is opened instead.
     */
    public void startDownload(String packageName, String tag) {
        NoxInfo info = UpdateManager.findInfo(context, packageName);
        if (info == null || info.d == null) {
            return;
        }
        AppConfig config = UpdateManager.getInstance().updateChecker;
        if (info.v == 2 && config instanceof AbstractConfig) {
            ((AbstractConfig) config).openUrl(context, info.d);
            return;
        }
        long id = PlanetNeptune.getInstance().core.getDownloadManager().enqueue(info.d, ApkFiles.getApkFile(info), info.apkDigest);
        PrefsHelper.putLong(context, KeyHelper.prefsNameFor(packageName), "id", id);
    }
}
