package unnamed;

import android.content.Context;

/** Holds the application context for code that is handed any context. */
public final class ApplicationHolder {
    private static ApplicationHolder instance;
    public final Context context;

    private ApplicationHolder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ApplicationHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ApplicationHolder(context);
        }
        return instance;
    }
}
