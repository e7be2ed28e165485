package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Where the browser keeps its downloads. */
public final class StorageDirProvider {
    public static String getStoragePath(Context context) {
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "download").getPath();
    }

    public static String getDefaultDir(Context context) {
        return getStoragePath(context);
    }

    /** The public folder, under the storage root, that downloads are filed in. */
    public static String getDownloadDirectory(Context context) {
        return Environment.DIRECTORY_DOWNLOADS;
    }

    public static String getExternalDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    public static String getExtensionFromMimeType(String mimeType) {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    public static boolean hasMimeType(String fileName) {
        return getMimeType(fileName) != null;
    }

    public static String getMimeType(String fileName) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileName));
    }

    public static byte[] decodeBase64(String data) {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Writes the bytes to path, making its folder; false when there is nothing or it fails. */
    public static boolean saveBytes(byte[] bytes, String path) {
        if (bytes == null) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
