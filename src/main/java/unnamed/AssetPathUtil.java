package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/** Reads the app's asset texts and measures its cache folders. */
public final class AssetPathUtil {
    /** The text of the asset (or its updated copy in the files folder), or null. */
    public static String readText(Context context, String name) {
        try (InputStream in = AssetUtil.open(context, name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            AssetUtil.copy(in, out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** The folder downloads go to: the one picked in the folder screen, else the default. */
    public static String getDownloadPath(Context context) {
        return DefaultPrefs.getString(context, "sp_key_download_path", getDefaultDownloadPath());
    }

    public static String getDefaultDownloadPath() {
        return StorageDirProvider.getStoragePath(com.selvivo.browser.app.SuperBrowserApplication.appContext);
    }

    public static long getCacheSize(Context context) {
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += sizeOf(f);
        }
        return size;
    }

    /** The icon of the app in an APK file, or null when the file is no readable APK. */
    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return null;
        }
        info.applicationInfo.sourceDir = apkPath;
        info.applicationInfo.publicSourceDir = apkPath;
        return info.applicationInfo.loadIcon(pm);
    }
}
