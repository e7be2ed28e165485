/*
 * Decides what to do with one package's update info. handleInfo compares the info's version with
 * the installed app and a locally stored APK. It then either calls the subclass hook
 * onInstallRequired or records the info through scheduleInstall.
 */
package unnamed;

import android.content.Context;

import com.nox.data.NoxInfo;

import java.io.File;

public abstract class InstallTask {
    public final Context context;
    public String packageName;
    /**
     * Wall-clock time of construction, in milliseconds.
     */
    public long createdAt = System.currentTimeMillis();

    public InstallTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * 处理更新信息
     */
    public final void handleInfo(NoxInfo info) {
        boolean needInstall = false;

        // When v is -1, nothing happens.
        if (info.v != -1) {
            // Package not installed: the hook fires when the stored APK is missing or is not newer
            // than the info's version. Only a newer stored APK goes to scheduleInstall.
            if (!PackageHelper.isInstalled(context, info.packageName)) {
                File binFile = ApkFiles.getApkFile(info);
                if (binFile == null || !binFile.exists()) {
                    // 本地没有apk文件
                    needInstall = true;
                } else if (info.versionCode >= ApkFiles.getVersionCode(context, binFile.getAbsolutePath())) {
                    needInstall = true;
                } else {
                    scheduleInstall(context, info);
                }

            } else if (info.versionCode >= PackageHelper.getVersionCode(context, info.packageName)) {
                File apkFile = ApkFiles.getApkFile(info);
                if (apkFile == null || !apkFile.exists()) {
                    // 本地没有apk文件
                    needInstall = true;
                } else {
                    // 比较已安装应用与本地apk的签名摘要
                    String installed = Digests.digest(PackageHelper.getSigningInfo(context, info.packageName));
                    String archived = ApkFiles.getSigningDigest(context, apkFile.getAbsolutePath());
                    // A null digest or differing digests fire the hook. Example: installed 10,
                    // info 12, stored APK 11 with matching digest; 12 ≥ 11, so the hook fires,
                    // while an APK at 13 would be scheduled instead.
                    if (installed == null || archived == null || !installed.equals(archived)) {
                        needInstall = true;
                    } else if (info.versionCode >= ApkFiles.getVersionCode(context, apkFile.getAbsolutePath())) {
                        needInstall = true;
                    } else {
                        scheduleInstall(context, info);
                    }
                }
            } else {
                // The installed version is newer than the info, so the info is only recorded.
                scheduleInstall(context, info);
            }
        }


        if (needInstall) {
            onInstallRequired(info);
        }
    }

    private static void scheduleInstall(Context context, NoxInfo info) {
        InstallRecorder.record(context, info);
        // The stored entry is used without a null check, so one must exist for the package. An e
        // of -1 adds no blacklist entry.
        UpdateManifest.ManifestEntry requirement = KeyHelper.loadEntry(context, info.packageName);
        if (requirement.e != -1) {
            DownloadBlacklist.BlacklistEntry blackListEntry = DownloadBlacklist.createEntry(requirement);
            DownloadBlacklist.getInstance(context).add(blackListEntry);
        }
    }

    public abstract void onInstallRequired(NoxInfo info);
}
