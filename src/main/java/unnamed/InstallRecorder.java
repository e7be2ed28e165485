package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.nox.data.NoxInfo;

/**
 * Records the outcome of a check that needs no install: the offered and the installed version.
 */
public final class InstallRecorder {

    public static void record(Context context, NoxInfo info) {
        if (info == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("name_s", "update_record");
        extras.putString("package_s", info.packageName);
        extras.putInt("offered_l", info.versionCode);
        extras.putInt("installed_l", PackageHelper.getVersionCode(context, info.packageName));
        EventTracker.sendEvent(67262581, extras);
    }
}
