package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps the cloud ad-block hosts file: downloads it from the configured address into hosts.txt
 * and records its version and the time of the download.
 */
public final class AdBlockHostManager {
    private static AdBlockHostManager instance;
    public final Context appContext;
    public final PropertyLoader propertyLoader;

    private AdBlockHostManager(Context context) {
        appContext = context.getApplicationContext();
        propertyLoader = CommonConfig.getInstance(appContext);
    }

    public static synchronized AdBlockHostManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdBlockHostManager(context);
        }
        return instance;
    }

    public void updateHostFile() {
        final String url = propertyLoader.getProperty("adblock.host_file_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BackgroundTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(appContext.getFilesDir(), "hosts.txt.tmp");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                        AssetUtil.copy(in, out);
                    } finally {
                        conn.disconnect();
                    }
                    if (tmp.renameTo(new File(appContext.getFilesDir(), "hosts.txt"))) {
                        DefaultPrefs.putInt(appContext, "sp_adblock_host_file_version_code_new",
                                propertyLoader.getIntProperty("adblock.file_version_code", 1));
                        PrefsUtils.putLong(appContext, "service_process_sp", "sp_download_host_file_time_new",
                                System.currentTimeMillis());
                        AdBlockInitializer.init(appContext);
                    }
                } catch (Exception e) {
                    tmp.delete();
                }
            }
        });
    }
}
