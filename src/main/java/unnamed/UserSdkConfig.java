package unnamed;

import android.content.Context;

/**
 * The user guide's settings, read from "user_sdk.prop" each time the guide opens; an absent key
 * gives the caller's default.
 */
public final class UserSdkConfig extends PropertyStore {

    private UserSdkConfig(Context context) {
        super(context, "user_sdk.prop");
    }

    public static UserSdkConfig getInstance(Context context) {
        return new UserSdkConfig(context);
    }
}
