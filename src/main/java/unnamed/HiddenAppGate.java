package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.nox.data.NoxInfo;

/**
 * For an installed app without a launcher entry: opens its system settings page, where it can be
 * enabled before it is updated.
 */
public final class HiddenAppGate implements Gate<Context> {
    private final NoxInfo info;

    public HiddenAppGate(NoxInfo info, String tag) {
        this.info = info;
    }

    @Override
    public boolean accept(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", info.packageName, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
