/*
 * Exposes the asset properties file sdk_wglobal.prop as a process-wide singleton and derives
 * values from it: a host picked from two numbered keys, and a sorted set of hour slots.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class SdkConfig extends PropertyLoader {
    private static volatile SdkConfig instance;

    private SdkConfig(Context context) {
        super(context, "sdk_wglobal.prop");
    }

    /**
     * @param context the Context
     * @return the SdkConfig
     */
    public static SdkConfig getInstance(Context context) {
        // Double-checked locking on a volatile field: the unsynchronized check skips the lock once
        // the instance exists, and the inner check stops two threads from both constructing it.
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    context = context.getApplicationContext();
                    instance = new SdkConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * @return the configured weather service host
     */
    public final String getHostUrl() {
        // The key suffix is 1 or 2 from the parity of the current milliseconds; for example, 1000
        // ms gives weather.apus.host1.
        String hostProp = "weather.apus.host" + (int) ((System.currentTimeMillis() % 2) + 1);
        return getProperty(hostProp);
    }

    /***
     * @param key the key name
     * @return the configured hour slots, or the default ones.
     */
    public final Set<Integer> parseHourSlots(String key) {
        // The fallback is the shared default set itself, not a copy.
        Set<Integer> slots = hourSlots;
        String hoursConfig = getProperty(key);
        String[] configs = null;
        if (!TextUtils.isEmpty(hoursConfig)) {
            configs = hoursConfig.split(",");
        }
        // At least two comma-separated entries are needed; an entry that is not an integer counts
        // as 0, and duplicates collapse in the set.
        if (configs != null && configs.length >= 2) {
            try {
                TreeSet<Integer> set = new TreeSet<Integer>(new Comparator<Integer>() {
                    @Override
                    public final int compare(Integer lhs, Integer rhs) {
                        return lhs.compareTo(rhs);
                    }
                });
                for (String config : configs) {
                    Integer hour = 0;
                    try {
                        hour = Integer.valueOf(config.trim());
                    } catch (NumberFormatException e) {
                    }
                    set.add(hour);
                }
                // Adds the first hour plus 24 to close the day. For example, "6,12,18" becomes {6,
                // 12, 18, 30} and is accepted: it has more than two entries, starts at 0 or later
                // and ends at 47 or less. "30,40" becomes {30, 40, 54} and is rejected.
                set.add(set.first() + 24);
                if (set.size() > 2 && set.first() >= 0 && set.last() <= 47) {
                    slots = set;
                }
            } catch (Exception e) {
            }
        }
        return slots;
    }

    /**
     * Default hour slots <code>hourSlots</code> .
     */
    private static TreeSet<Integer> hourSlots = new TreeSet<Integer>(Arrays.asList(0, 6, 12, 18, 24));
}
