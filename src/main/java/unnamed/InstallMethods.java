package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.nox.data.NoxInfo;

import java.io.File;

/**
 * Ways to hand a downloaded update APK to the system installer. An APK whose md5 does not match
 * the offer's is never installed.
 */
public abstract class InstallMethods {
    private final String action;

    InstallMethods(String action) {
        this.action = action;
    }

    public final boolean install(Context who, NoxInfo info, String digest) {
        File apk = ApkFiles.getApkFile(info);
        if (apk == null || !apk.isFile()
                || (!TextUtils.isEmpty(digest) && !digest.equalsIgnoreCase(Digests.digest(apk)))) {
            return false;
        }
        Intent intent = new Intent(action)
                .setDataAndType(FileProvider.getUriForFile(who, who.getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            who.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The package installer's own install action. */
    public static final class Primary extends InstallMethods {
        public Primary() {
            super(Intent.ACTION_INSTALL_PACKAGE);
        }
    }

    /** Viewing the APK, for systems without that action. */
    public static final class Fallback extends InstallMethods {
        public Fallback() {
            super(Intent.ACTION_VIEW);
        }
    }
}
