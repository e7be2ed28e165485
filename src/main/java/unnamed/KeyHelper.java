package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Per-package store of the last offer the update server sent (its JSON as received), and the
 * names derived from it.
 */
public final class KeyHelper {

    public static String prefsNameFor(String packageName) {
        return "nox_" + packageName;
    }

    private static SharedPreferences prefs(Context context, String packageName) {
        return context.getSharedPreferences(prefsNameFor(packageName), Context.MODE_PRIVATE);
    }

    /** The stored offer, or an empty one (version 0, no action) when none is stored. */
    public static UpdateManifest.ManifestEntry loadEntry(Context context, String packageName) {
        String json = prefs(context, packageName).getString("entry", null);
        try {
            return UpdateManifest.ManifestEntry.parse(json != null ? new JSONObject(json)
                    : new JSONObject().put("package", packageName));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static void saveEntry(Context context, JSONObject entry) {
        prefs(context, entry.optString("package")).edit().putString("entry", entry.toString()).apply();
    }

    /** A handled manual offer is dropped, so the next check asks the server again. */
    public static void markManualHandled(Context context, String packageName) {
        prefs(context, packageName).edit().remove("entry").apply();
    }

    /** The path of the offer's APK in the update cache directory. */
    public static String getName(UpdateManifest.ManifestEntry entry) {
        return new File(ApkFiles.dir(), entry.a + "-" + entry.c + ".apk").getPath();
    }
}
