package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The phone's storage roots, found once at start. */
public final class StoragePathHelper {
    static String phoneStoragePath;

    public static void initPaths(Context context) {
        File root = Environment.getExternalStorageDirectory();
        phoneStoragePath = root != null ? root.getPath() : context.getFilesDir().getPath();
    }

    public static String getPhoneStoragePath(Context context) {
        if (phoneStoragePath == null) {
            initPaths(context);
        }
        return phoneStoragePath;
    }

    /** Whether files can be written to the phone's storage root. */
    public static boolean isPathWritable(Context context) {
        if (phoneStoragePath == null) {
            initPaths(context);
        }
        return new File(phoneStoragePath).canWrite();
    }
}
