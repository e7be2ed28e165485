package unnamed;

import android.content.Context;

/**
 * Holds the application context for the usage-access guide notification.
 */
public final class UsageGuideNotifier {
    private static UsageGuideNotifier instance;
    public final Context context;

    private UsageGuideNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UsageGuideNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new UsageGuideNotifier(context);
        }
        return instance;
    }
}
