package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.selvivo.browser.app.SuperBrowserApplication;

import java.io.File;
import java.io.FileOutputStream;

/** Writes a picture to share into the cache folder; null when it cannot be written. */
public final class ShareImageUtil {
    public static Uri saveBitmap(Bitmap bitmap) {
        File file = new File(SuperBrowserApplication.appContext.getExternalCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
    }
}
