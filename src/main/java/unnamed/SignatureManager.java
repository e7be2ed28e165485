/*
 * Maps site domains to query-parameter names loaded from the se_key.dat asset, and pulls the
 * matching parameter's value out of a URL. The table is read once, when the shared instance is
 * created. extractParameter picks the first domain entry whose key appears in the URL's host, then
 * tries each listed name after ?, & or /. It returns the URL-decoded value up to the next &.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SignatureManager {
    private static SignatureManager instance = null;
    /**
     * Maps a domain substring to comma-separated names; entries with an empty domain or names are
     * skipped while loading.
     */
    private Map<String, String> signatureMap;

    private SignatureManager(Context context) {
        this.signatureMap = new HashMap<>();
        String content = AssetPathUtil.readText(context, "se_key.dat");
        if (!TextUtils.isEmpty(content)) {
            // A malformed entry stops parsing, but entries read before it stay in the map.
            try {
                JSONArray jSONArray = new JSONArray(content);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jSONArray.getJSONObject(i);
                    String string = jsonObject.getString("domain");
                    String sig = jsonObject.getString("sig");
                    if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(sig)) {
                        this.signatureMap.put(string, sig);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static synchronized void init(Context context) {
        synchronized (SignatureManager.class) {
            if (instance == null) {
                instance = new SignatureManager(context);
            }
        }
    }

    public static synchronized SignatureManager getInstance(Context context) {
        SignatureManager signatureManager;
        synchronized (SignatureManager.class) {
            if (instance == null) {
                // init repeats the null check, so getInstance and init together create at most one
                // instance.
                init(context);
            }
            signatureManager = instance;
        }
        return signatureManager;
    }

    public final String extractParameter(String url) {
        String result = null;
        if (!TextUtils.isEmpty(url)) {
            // Find the comma-separated parameter names registered for the url's host
            String signature = null;
            String host = UrlUtils.getHost(url);
            if (!TextUtils.isEmpty(host) && this.signatureMap != null && this.signatureMap.size() > 0) {
                Iterator<Map.Entry<String, String>> it = this.signatureMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    // Matches by substring of the host, and HashMap iteration order decides which
                    // entry wins when several keys match.
                    if (host.contains(entry.getKey())) {
                        signature = entry.getValue();
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(signature)) {
                String tail = null;
                // Names are tried in the order listed, and for each name the separators in the
                // order ?, &, /; the first hit ends the search.
                String[] split = signature.split(",");
                boolean found = false;
                for (int i = 0; i < split.length && !found; i++) {
                    for (int i2 = 0; i2 < SEPARATORS.length; i2++) {
                        String prefix = SEPARATORS[i2] + split[i];
                        int indexOf = url.indexOf(prefix);
                        // A match at position 0 is not accepted.
                        if (indexOf > 0) {
                            tail = url.substring(prefix.length() + indexOf);
                            found = true;
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(tail)) {
                    int indexOf2 = tail.indexOf("&");
                    if (indexOf2 > 0) {
                        result = tail.substring(0, indexOf2);
                    } else {
                        result = tail.substring(0);
                    }
                }
            }
            if (!TextUtils.isEmpty(result)) {
                try {
                    // A decoding failure leaves the raw, still-encoded value.
                    result = URLDecoder.decode(result, "utf-8");
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    private static final String[] SEPARATORS = new String[]{"?", "&", "/"};
}
