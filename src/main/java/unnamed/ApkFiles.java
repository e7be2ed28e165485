package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.nox.data.NoxInfo;

import java.io.File;

/**
 * The downloaded update APKs in the configured cache directory on external storage.
 */
public final class ApkFiles {

    static File dir() {
        AppConfig config = UpdateManager.getInstance().updateChecker;
        return new File(Environment.getExternalStorageDirectory(),
                config instanceof AbstractConfig ? ((AbstractConfig) config).cacheDir : "");
    }

    public static File getApkFile(NoxInfo info) {
        return info.apkName == null ? null : new File(info.apkName);
    }

    /** The version code inside an APK file, -1 when it cannot be read. */
    public static int getVersionCode(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static String getSigningDigest(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path,
                PackageManager.GET_SIGNATURES);
        return info == null || info.signatures == null || info.signatures.length == 0 ? null
                : Digests.digest(info.signatures[0].toByteArray());
    }

    /** Ready means fully downloaded: the file is there and matches the offer's md5 when one is given. */
    public static boolean isApkReady(Context context, NoxInfo info) {
        File file = getApkFile(info);
        return file != null && file.isFile()
                && (TextUtils.isEmpty(info.apkDigest) || info.apkDigest.equalsIgnoreCase(Digests.digest(file)));
    }
}
