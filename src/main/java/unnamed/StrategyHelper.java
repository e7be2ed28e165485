package unnamed;

import android.text.TextUtils;

/**
 * Reads an ad source strategy from a config: its own value for the key, else the given default.
 */
public final class StrategyHelper {

    public static String getStrategy(PropertyStore config, String key, String defaultValue) {
        String value = config.getValue(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
