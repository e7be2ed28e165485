/*
 * Holds process-wide static references: the application context and a host callback.
 */
package unnamed;

import android.content.Context;

public final class AppGlobals2 {
    public static Context appContext;
    public static Callback hostCallback;

    public static interface Callback {

    }
}
