package unnamed;

import android.media.MediaScannerConnection;

import com.selvivo.browser.app.SuperBrowserApplication;

import java.io.File;

/** Tells the media store about a file the browser saved, so galleries show it. */
public final class MediaScanner {
    private static final MediaScanner INSTANCE = new MediaScanner();

    public static MediaScanner getInstance() {
        return INSTANCE;
    }

    public void scanFile(File file) {
        MediaScannerConnection.scanFile(SuperBrowserApplication.appContext, new String[]{file.getAbsolutePath()}, null, null);
    }
}
