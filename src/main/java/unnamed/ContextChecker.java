package unnamed;

import android.app.Activity;

public final class ContextChecker {

    /** A context is alive unless it is missing or an activity that is finishing or destroyed. */
    public static boolean isAlive(Object context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
