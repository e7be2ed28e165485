package org.interlaken.common.net;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;

/**
 * Stand-in for the interlaken library's APK download manager: the app to fetch and the download
 * page url with this app's package and language added to it.
 */
public class ApkDownloadManager {
    public final Context context;

    public ApkDownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static String buildUrl(Context context, String base) {
        return base + "pkg=" + Uri.encode(context.getPackageName()) + "&lang=" + Locale.getDefault().getLanguage();
    }

    public static class DownloadInfo {
        public String title;
        public String packageName;
    }
}
