package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    private static int count(int id) {
        Integer value = AbstractReporter.counters.get(id);
        return value == null ? 0 : value;
    }

    private static Bundle last(String tracker) {
        List<Bundle> events = TrackerFactory.getInstance(tracker).events;
        return events.get(events.size() - 1);
    }

    @Test
    public void countersFromTheModulesReachTheStatisticsService() {
        Context app = RuntimeEnvironment.getApplication();
        int before = count(11001), event = count(23606);
        EventLogger.reportCounterStat(app, 11001, 1);
        FeatureStats.reportCounterStat(app, 11001, 2);
        StatsReporter.reportEvent(app, 6);
        assertEquals(before + 3, count(11001));
        assertEquals(event + 1, count(23606));
        boolean counted = false, feature = false;
        for (String[] row : new StatsCore().report(app)) {
            counted |= Arrays.equals(row, new String[]{"11001", String.valueOf(before + 3)});
            feature |= "14001".equals(row[0]);
        }
        assertTrue(counted && feature);
    }

    @Test
    public void trackedEventsCarryTheirKeysAndTheAppsExtras() {
        EventTracker.logNamedEvent("voice_search");
        Bundle event = last("browser");
        assertEquals(67262581, event.getInt("event_id"));
        assertEquals("voice_search", event.getString("name_s"));
        assertTrue(event.containsKey("is_chrome_installed"));
        assertFalse(event.getBoolean("immediate"));
        char[] longQuery = new char[1001];
        Arrays.fill(longQuery, 'q');
        EventTracker.logSearch(new String(longQuery), "keyboard", "search_bar");
        assertFalse(last("browser").containsKey("query_s"));
        StarkAnalytics.logEventWithExtras(new Bundle());
        assertTrue(last("StarkSDK").getBoolean("immediate"));
    }
}
