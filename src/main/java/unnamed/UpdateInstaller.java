package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Hands the browser's downloaded update to the system installer. */
public final class UpdateInstaller {

    public static void install(Context context, UpdateInfo info) {
        if (UpdateManager.installUpdate(context, info.info)) {
            Toast.makeText(context, info.config.values.updateStartTextRes, Toast.LENGTH_SHORT).show();
        }
    }
}
