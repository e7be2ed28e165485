package unnamed;

import android.content.Context;

/**
 * Settings read from "cloud.prop"; reset rereads the file after an update.
 */
public final class CloudPropConfig extends PropertyStore {
    static volatile CloudPropConfig instance;

    private CloudPropConfig(Context context) {
        super(context, "cloud.prop");
    }

    public static void reset(Context context) {
        instance = new CloudPropConfig(context.getApplicationContext());
    }
}
