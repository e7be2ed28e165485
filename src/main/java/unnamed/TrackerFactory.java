package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tracker per product name. Events are kept here, newest last (the oldest drop past 200), with
 * the id, the app id, device and region of StatsBridge's config and the app's extra keys; nothing is
 * uploaded.
 */
public final class TrackerFactory implements StatsLogger {
    private static final Map<String, TrackerFactory> trackers = new HashMap<>();
    public final String name;
    final List<Bundle> events = new ArrayList<>();

    private TrackerFactory(String name) {
        this.name = name;
    }

    public static synchronized TrackerFactory getInstance(String name) {
        TrackerFactory tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new TrackerFactory(name);
            trackers.put(name, tracker);
        }
        return tracker;
    }

    @Override
    public void logEvent(int eventId, Bundle extras, int flags) {
        Bundle event = new Bundle(extras);
        event.putInt("event_id", eventId);
        event.putBoolean("immediate", (flags & 1) != 0);
        StatsRequestConfig config = StatsBridge.config;
        if (config != null) {
            event.putString("app_id", config.getAppId());
            event.putString("device_id", config.getDeviceId());
            event.putString("region", config.getRegion());
        }
        if (StatsBridge.extrasProvider != null) {
            StatsBridge.extrasProvider.addExtras(event);
        }
        synchronized (events) {
            events.add(event);
            if (events.size() > 200) {
                events.remove(0);
            }
        }
    }

    public void logEvent(int eventId, Bundle extras) {
        logEvent(eventId, extras, 0);
    }

    public void track(int eventId, Bundle extras) {
        logEvent(eventId, extras, 0);
    }

    public EventLogger newEventLogger() {
        return new EventLogger(this);
    }
}
