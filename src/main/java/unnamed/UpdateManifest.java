package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The update server's answer: one entry per offered package. Entries are stored per package as
 * the server sent them (see KeyHelper) and read back with {@link ManifestEntry#parse}.
 */
public final class UpdateManifest implements Cloneable {
    public final String source;
    public List<ManifestEntry> entries = new ArrayList<>();

    public UpdateManifest(String source) {
        this.source = source;
    }

    /** Reads {"updates":[{...}, ...]}. */
    static UpdateManifest parse(String source, JSONObject json) throws JSONException {
        UpdateManifest manifest = new UpdateManifest(source);
        JSONArray updates = json.optJSONArray("updates");
        for (int i = 0; updates != null && i < updates.length(); i++) {
            manifest.entries.add(ManifestEntry.parse(updates.getJSONObject(i)));
        }
        return manifest;
    }

    public UpdateManifest copy() throws CloneNotSupportedException {
        UpdateManifest copy = (UpdateManifest) clone();
        copy.entries = new ArrayList<>(entries);
        return copy;
    }

    /**
     * One offer: a package, version code c, download url b, action e (-1 none), version name h,
     * title f, description s, icon url g, image url d, apk md5 m, size o, flags j, expiry r (ms).
     */
    public static final class ManifestEntry {
        public final String a, b, d, f, g, h, i, k, l, m, n, p, q, s, t;
        public final int c, e, j;
        public final long o, r;

        public ManifestEntry(String a, String b, int c, String d, int e, String f, String g, String h,
                String i, int j, String k, String l, String m, String n, long o, String p, String q,
                long r, String s, String t) {
            this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; this.f = f; this.g = g;
            this.h = h; this.i = i; this.j = j; this.k = k; this.l = l; this.m = m; this.n = n;
            this.o = o; this.p = p; this.q = q; this.r = r; this.s = s; this.t = t;
        }

        static ManifestEntry parse(JSONObject o) {
            return new ManifestEntry(o.optString("package", null), o.optString("url", null),
                    o.optInt("version_code"), o.optString("image", null), o.optInt("action", -1),
                    o.optString("title", null), o.optString("icon", null),
                    o.optString("version_name", null), null, o.optInt("flags"), null, null,
                    o.optString("md5", null), null, o.optLong("size"), null, null, o.optLong("expire"),
                    o.optString("description", null), null);
        }
    }
}
