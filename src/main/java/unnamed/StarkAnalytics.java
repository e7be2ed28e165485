/*
 * Forwards analytics events statically to one tracker obtained when the class loads. Calls do
 * nothing if that tracker is null.
 */
package unnamed;

import android.os.Bundle;

public final class StarkAnalytics {

    private static TrackerFactory logger = TrackerFactory
            .getInstance("StarkSDK");

    public static void logEvent(int eventId, Bundle extras) {
        if (logger != null) {
            logger.logEvent(eventId, extras);
        }
    }

    public static void logEventWithExtras(Bundle extras) {
        if (logger != null) {
            // This path uses a fixed event id and marks the logger as immediate before logging.
            EventLogger event = logger.newEventLogger();
            event.immediate = true;
            event.log(67245685, extras);
        }
    }
}
