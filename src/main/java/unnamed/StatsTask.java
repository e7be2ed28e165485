package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/** The statistics report sent when the browser goes to the background, kept on this device. */
public final class StatsTask extends Thread {
    final Context context;
    final int versionCode;

    public StatsTask(Context context, Bundle basicInfo, Map<String, String> params, boolean a, boolean b, boolean onStop,
                     int versionCode) {
        this.context = context;
        this.versionCode = versionCode;
    }

    @Override
    public void run() {
        DefaultPrefs.putLong(context, "sp_key_last_stop_stat_time", System.currentTimeMillis());
        DefaultPrefs.putInt(context, "sp_key_last_stop_stat_version", versionCode);
    }
}
