package unnamed;

import android.content.Context;

/** Whether the browser may ask to become the default browser: only while it is not one. */
public final class SetDefaultHelper {
    private static SetDefaultHelper instance;
    public final Context context;

    private SetDefaultHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SetDefaultHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SetDefaultHelper(context);
        }
        return instance;
    }

    public boolean isSetDefaultAllowed() {
        return !BrowserUtils.isDefaultBrowser(context);
    }
}
