package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Versions that are not to be downloaded again (one already stands newer or installed).
 */
public final class DownloadBlacklist {
    private final SharedPreferences prefs;

    private DownloadBlacklist(Context context) {
        prefs = context.getSharedPreferences("nox_blacklist", Context.MODE_PRIVATE);
    }

    /** The list lives in its preferences file, so each caller may take its own view of it. */
    public static DownloadBlacklist getInstance(Context context) {
        return new DownloadBlacklist(context);
    }

    public static BlacklistEntry createEntry(UpdateManifest.ManifestEntry entry) {
        return new BlacklistEntry(entry.a + ":" + entry.c);
    }

    public void add(BlacklistEntry entry) {
        Set<String> keys = new HashSet<>(prefs.getStringSet("keys", new HashSet<String>()));
        keys.add(entry.key);
        prefs.edit().putStringSet("keys", keys).apply();
    }

    boolean contains(String packageName, int versionCode) {
        return prefs.getStringSet("keys", new HashSet<String>()).contains(packageName + ":" + versionCode);
    }

    public static final class BlacklistEntry {
        final String key;

        BlacklistEntry(String key) {
            this.key = key;
        }
    }
}
