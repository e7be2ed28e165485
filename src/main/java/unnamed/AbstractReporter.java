package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the process's statistics: counters and deltas add up, a gauge keeps its last value, a
 * label its last text. A report lists them and the subclass's own payloads.
 */
public abstract class AbstractReporter {
    static final Map<Integer, Integer> counters = new TreeMap<>();
    static final Map<Integer, Integer> gauges = new TreeMap<>();
    static final Map<String, String> labels = new TreeMap<>();

    public static synchronized void reportCounter(int id, int count) {
        Integer old = counters.get(id);
        counters.put(id, old == null ? count : old + count);
    }

    public static void reportDelta(int id, int delta) {
        reportCounter(id, delta);
    }

    public static synchronized void reportGauge(int id, int value) {
        gauges.put(id, value);
    }

    public static synchronized void reportLabel(String key, String label) {
        labels.put(key, label);
    }

    protected abstract void onReport(Context context, List<String[]> payloads);

    /** Each value as {id, value}, then what onReport adds. */
    public final List<String[]> report(Context context) {
        List<String[]> payloads = new ArrayList<>();
        synchronized (AbstractReporter.class) {
            for (Map<Integer, Integer> map : new Map[]{counters, gauges}) {
                for (Map.Entry<Integer, Integer> e : map.entrySet()) {
                    payloads.add(new String[]{String.valueOf(e.getKey()), String.valueOf(e.getValue())});
                }
            }
            for (Map.Entry<String, String> e : labels.entrySet()) {
                payloads.add(new String[]{e.getKey(), e.getValue()});
            }
        }
        onReport(context, payloads);
        return payloads;
    }
}
