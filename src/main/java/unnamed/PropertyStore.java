package unnamed;

import android.content.Context;

/**
 * Base of the *Config and *Prefs stores: the keys of one ".prop" file (an updated copy in the files
 * folder, else the shipped asset), each getter falling back to its default when the key is absent
 * or unreadable.
 */
public class PropertyStore extends PropertyLoader {

    public PropertyStore(Context context, String name) {
        super(context, name);
    }

    public PropertyStore(Context context, String name, String charset) {
        super(context, name, charset);
    }

    public String getValue(String key) {
        return properties.getProperty(key);
    }

    public String getString(String key) {
        return getValue(key);
    }

    public String getString(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getValue(key).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public int getIntValue(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getLongValue(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return Float.parseFloat(getValue(key).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public long getLongValue(String key, long defaultValue) {
        try {
            return Long.parseLong(getValue(key).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
