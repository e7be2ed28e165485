package unnamed;

import android.content.Context;

import com.nox.data.NoxInfo;

/**
 * Starts the install of a downloaded update; with verify, only a complete APK is installed.
 */
public final class ApkInstaller {

    public static boolean install(Context who, NoxInfo info, boolean verify) {
        return (!verify || ApkFiles.isApkReady(who, info)) && UpdateManager.installUpdate(who, info);
    }
}
