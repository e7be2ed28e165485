package unnamed;

import android.content.Context;

/**
 * Shared static slot for a result callback.
 */
public final class UpdateCallbackHolder {

    public static ResultTask<Context> callback;

}
