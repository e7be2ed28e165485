/*
 * Checks storage before writing and shows an error dialog when storage cannot be used. It also
 * offers small package lookups. hasEnoughSpace first requires external storage to be mounted when
 * the path lies on it. It then compares the requested size with the free bytes from
 * getAvailableBytes, where -1 means the free space could not be read. ensurePublicDirectory checks
 * the volume of the configured download directory and creates the directory under the public
 * external storage root. The remaining helpers read this app's own package info and search
 * ResolveInfo lists by package name.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;

import com.goldeness.browser.R;

import java.io.File;
import java.util.List;

public final class StorageUtils {

    /**
     * Returns true only when size is strictly below the available bytes. For example, with 100
     * bytes free, a size of 100 fails with the not-enough-space dialog. Every false result shows a
     * dialog, so the context must be able to display one.
     */
    public static boolean hasEnoughSpace(final Context context, final String path, final long size) {
        if (path != null && path.startsWith(Environment.getExternalStorageDirectory().getPath())) {
            final String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                // MEDIA_SHARED gets the unavailable message; every other state that is not mounted
                // gets the no-card message.
                showStorageError(context, state.equals(Environment.MEDIA_SHARED) ? R.string.sdcard_error_unavailable : R.string.sdcard_error_no_sdcard);
                return false;
            }
        }
        // A null path skips the mount check. new File(null) then throws inside getAvailableBytes,
        // which turns that into -1 and the unavailable dialog.
        final long available = getAvailableBytes(path);
        if (available == -1L) {
            showStorageError(context, R.string.sdcard_error_unavailable);
            return false;
        } else if (size >= available) {
            showStorageError(context, R.string.sdcard_error_no_enough_space);
            return false;
        }
        return true;
    }

    private static void showStorageError(final Context context, int message) {
        // The dialog follows the current night-mode setting, and its single OK button dismisses it
        // through DialogManager.
        final AlertDialogBuilder builder = new AlertDialogBuilder(context, BrowserSettings.getInstance(context).nightMode);
        builder.setTitle(R.string.sdcard_error_title);
        builder.setMessage(message);
        builder.setMessageCentered();
        builder.setSingleButton();
        builder.setIconVisibility(8);
        builder.setRightButton(R.string.ok, new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                DialogManager.dismiss(builder);
            }
        });
        DialogManager.show(builder);
    }

    @SuppressLint("NewApi")
    private static long getAvailableBytes(final String path) {
        // -1 is the value hasEnoughSpace treats as unreadable. It stays in place whenever anything
        // in the try block throws.
        long available = -1L;
        try {
            File file = new File(path);
            if (!file.exists()) {
                // Creates a missing directory so that StatFs has an existing path to measure. The
                // mkdirs result is ignored; if the path still cannot be measured, StatFs throws
                // and -1 is kept.
                file.mkdirs();
            }
            StatFs statFs = new StatFs(file.getPath());
            // Below API 18 the result is computed as blocks times block size. Both are cast to
            // long first so the product cannot overflow int: 1,000,000 blocks of 4096 bytes is
            // 4,096,000,000, which is beyond the int range.
            if (android.os.Build.VERSION.SDK_INT < 18) {
                available = (long) statFs.getFreeBlocks() * (long) statFs.getBlockSize();
            } else {
                available = statFs.getAvailableBytes();
            }
        } catch (Exception e) {

        } catch (Throwable t) {

        }

        return available;
    }

    /**
     * Returns true when the download directory already exists as a directory or was just created.
     * Returns false when no directory is configured, its volume is unusable, or the path exists
     * but is not a directory.
     */
    public static boolean ensurePublicDirectory(final Context context) {
        final String directoryName = StorageDirProvider.getDownloadDirectory(context);
        final String sdRoot = Environment.getExternalStorageDirectory().getPath();
        final String phoneRoot = StoragePathHelper.getPhoneStoragePath(context);

        if (directoryName == null) {
            return false;
        }
        // Directories on the SD card need it mounted; those on phone storage need it available
        final boolean usable = (sdRoot != null && directoryName.startsWith(sdRoot))
                ? Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                : (phoneRoot == null || !directoryName.startsWith(phoneRoot) ||
                        StoragePathHelper.isPathWritable(context));
        if (!usable) {
            return false;
        }

        // The name is resolved relative to the public external storage root.
        File dir = Environment.getExternalStoragePublicDirectory(directoryName);
        if (dir != null) {
            if (dir.exists() && dir.isDirectory()) {
                return true;
            } else if (!dir.exists()) {
                return dir.mkdirs();
            }
        }
        return false;
    }


    public static PackageInfo getOwnPackageInfo(final Context c) {
        PackageInfo packageInfo = null;
        try {
            // Returns null if the lookup throws for any reason.
            packageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 16384);
        } catch (Exception e) {
        }
        return packageInfo;
    }

    /**
     * Compares package names only, so two different activities of the same app count as a match. A
     * null list or null info gives false.
     */
    public static boolean hasSamePackage(final List<ResolveInfo> lists, final ResolveInfo info) {
        if (lists == null || info == null) return false;
        final int size = lists.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(lists.get(i).activityInfo.packageName, info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Index of the first entry whose package name matches, or -1 when there is none or either
     * argument is null.
     */
    public static int indexOfPackage(final List<ResolveInfo> lists, final String packageName) {
        if (packageName == null || lists == null) return -1;
        final int size = lists.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(lists.get(i).activityInfo.packageName, packageName)) {
                return i;
            }
        }
        return -1;
    }
}
