package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * The statistics calls of the modules: counters go to FeatureStats; an instance sends one event to
 * its tracker, at once when immediate.
 */
public final class EventLogger {
    private final StatsLogger logger;
    public boolean immediate;

    EventLogger(StatsLogger logger) {
        this.logger = logger;
    }

    public void log(int eventId, Bundle extras) {
        logger.logEvent(eventId, extras, immediate ? 1 : 0);
    }

    public static void reportCounterStat(Context context, int id, int count) {
        FeatureStats.reportCounterStat(context, id, count);
    }

    public static void log(Context context, int id, int count) {
        FeatureStats.reportCounterStat(context, id, count);
    }

    public static void logEvent(Context context, int id) {
        FeatureStats.reportCounterStat(context, id, 1);
    }

    public static void collectFeatures(Context context, List<String[]> payloads) {
        FeatureStats.collectFeatures(context, payloads);
    }
}
