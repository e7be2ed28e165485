package unnamed;

import android.content.Context;

/**
 * Remote values of the config stores, kept by key in the "remote_config" preferences: each getter
 * returns the stored value of its key (the first key found of two), else the caller's default.
 * Values stay as stored; nothing is decoded here.
 */
public class Decryptor {

    private static String stored(Context context, String key) {
        Object value = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? null : String.valueOf(value).trim();
    }

    public String getString(Context context, String key, String def) {
        String value = stored(context, key);
        return value != null ? value : def;
    }

    public String getString(Context context, String key, String key2, String def) {
        return getString(context, key, getString(context, key2, def));
    }

    public int getInt(Context context, String key, int def) {
        try {
            return Integer.parseInt(stored(context, key));
        } catch (Exception e) {
            return def;
        }
    }

    public long getLong(Context context, String key, long def) {
        try {
            return Long.parseLong(stored(context, key));
        } catch (Exception e) {
            return def;
        }
    }

    public double getFloat(Context context, String key, double def) {
        try {
            return Double.parseDouble(stored(context, key));
        } catch (Exception e) {
            return def;
        }
    }

    public String decryptString(Context context, String key, String def) {
        return getString(context, key, def);
    }

    public String decryptString(Context context, String key, String key2, String def) {
        return getString(context, key, key2, def);
    }

    public int decryptInt(Context context, String key, int def) {
        return getInt(context, key, def);
    }

    public long decryptLong(Context context, String key, long def) {
        return getLong(context, key, def);
    }

    public int decrypt(Context context, String key, int def) {
        return getInt(context, key, def);
    }

    public long decrypt(Context context, String key, long def) {
        return getLong(context, key, def);
    }

    public String decrypt(Context context, String key, String def) {
        return getString(context, key, def);
    }
}
