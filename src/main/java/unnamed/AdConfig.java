/*
 * Gives typed reads over a UTF-8 property file handled by PropertyStore: numbers stored in seconds
 * come back as milliseconds, and empty strings are treated as absent.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class AdConfig extends PropertyStore {
    protected AdConfig(Context context,String filename) {
        super(context,filename,"utf-8");
    }

    // 配置值单位为秒，返回毫秒
    public final long getLong(String key, long second) {
        // Both the stored value and the default are in seconds, so a stored 5 and a default of 5
        // each give 5000.
        long time = getLongValue(key, second);
        return time * 1000;
    }

    /**
     * A null value and an empty value both fall back to defaultvalue.
     */
    public final String getString(String key, String defaultvalue) {
        String originalValue = getValue(key);
        if (!TextUtils.isEmpty(originalValue)) {
            return originalValue;
        } else {
            return defaultvalue;
        }
    }
}
