package unnamed;

import android.content.Context;

/**
 * Settings read from "remote.prop"; reset rereads the file after an update.
 */
public final class RemotePropConfig extends PropertyStore {
    static volatile RemotePropConfig instance;

    private RemotePropConfig(Context context) {
        super(context, "remote.prop");
    }

    public static void reset(Context context) {
        instance = new RemotePropConfig(context.getApplicationContext());
    }
}
