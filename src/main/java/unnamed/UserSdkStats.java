package unnamed;

import android.content.Context;

/**
 * Counts the user guide's events (1 button, 2 button area, 3 privacy link, 5 swipe, 6 shown).
 */
public final class UserSdkStats {

    public static void log(Context context, int event) {
        FeatureStats.reportCounterStat(context, event, 1);
    }
}
