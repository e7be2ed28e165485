package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a config file: the updated copy in the app's files folder when there is one, else the asset
 * of that name.
 */
public final class AssetUtil {

    public static InputStream open(Context context, String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        return file.isFile() ? new FileInputStream(file) : context.getAssets().open(name);
    }

    public static InputStream openStream(Context context, String name) throws IOException {
        return open(context, name);
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        long total = 0;
        for (int n; (n = in.read(buf)) != -1; total += n) {
            out.write(buf, 0, n);
        }
        return total;
    }

    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        return copy(in, out);
    }
}
