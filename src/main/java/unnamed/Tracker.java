package unnamed;

import android.content.Context;
import android.os.Bundle;

/** Records tracked events and counters through the app's local statistics. */
public final class Tracker {
    private static Tracker instance;
    private final Context context;

    private Tracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Tracker getInstance(Context context) {
        if (instance == null) {
            instance = new Tracker(context);
        }
        return instance;
    }

    public void track(String eventId, Bundle extras) {
        EventTracker.sendEvent(Integer.parseInt(eventId), extras);
    }

    public static void track(Context context, int counterId) {
        track(context, counterId, 1);
    }

    public static void track(Context context, int counterId, int count) {
        FeatureStats.reportCounterStat(context, counterId, count);
    }
}
