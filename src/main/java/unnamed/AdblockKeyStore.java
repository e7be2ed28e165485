package unnamed;

import android.content.Context;

/**
 * Per-version ad-block values from "adblock_key.prop"; a value stored for this version's key turns
 * the cloud ad-block list off.
 */
public final class AdblockKeyStore extends PropertyStore {
    private static AdblockKeyStore instance;

    private AdblockKeyStore(Context context) {
        super(context, "adblock_key.prop");
    }

    public static synchronized AdblockKeyStore getInstance(Context context) {
        if (instance == null) {
            instance = new AdblockKeyStore(context.getApplicationContext());
        }
        return instance;
    }
}
