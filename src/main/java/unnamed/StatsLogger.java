package unnamed;

import android.os.Bundle;

/**
 * Takes the analytics events of one product.
 */
public interface StatsLogger {
    /** flags: 1 sends the event at the next flush without waiting for a batch. */
    void logEvent(int eventId, Bundle extras, int flags);
}
