package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The search engines and hot words config: "se_hw.db", a downloaded copy in the files folder or
 * the shipped asset, both encrypted with AesCipher. Its JSON holds up to three modules:
 * {"engine": {pos: {"version", "md5", "list": [SEInfo]}}, "hotword": {"target": [HWInfo],
 * "default": [HWInfo with its "pos"]}, "topsite": {pos: [TopSiteInfo]}}; pos "default" serves
 * every position that has no entry of its own.
 */
public final class SearchConfig {
    private static SearchConfig instance;
    final Context context;

    private SearchConfig(Context context) {
        this.context = context;
    }

    public static synchronized SearchConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SearchConfig(context.getApplicationContext());
        }
        return instance;
    }

    /** Whether a downloaded config is in use. */
    public boolean isEnabled() {
        return new File(context.getFilesDir(), "se_hw.db").isFile();
    }

    static List<SEInfo> getEngines(Map<String, SeInfoGroup> map, String pos) {
        if (map == null) {
            return null;
        }
        synchronized (map) {
            SeInfoGroup group = map.containsKey(pos) ? map.get(pos) : map.get("default");
            return group == null ? null : group.seInfos;
        }
    }

    static List<TopSiteInfo> getTopSites(Map<String, List<TopSiteInfo>> map, String pos) {
        if (map == null) {
            return null;
        }
        synchronized (map) {
            return map.containsKey(pos) ? map.get(pos) : map.get("default");
        }
    }

    /** The hot words of the position; null when there is no list. */
    static List<HWInfo> filterHotWords(List<HWInfo> list, String pos) {
        if (list == null) {
            return null;
        }
        List<HWInfo> result = new ArrayList<HWInfo>();
        synchronized (list) {
            for (HWInfo info : list) {
                if (TextUtils.equals(info.pos, pos)) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    static boolean containsString(List<String> list, String text) {
        if (list == null) {
            return false;
        }
        synchronized (list) {
            return list.contains(text);
        }
    }

    /** Fills the stores with the modules the JSON holds; 0 when read, -1 when it is not valid. */
    static int updateConfig(Context context, String json, Map<String, SeInfoGroup> engines, List<HWInfo> hotWords,
                            List<HWInfo> posHotWords, List<String> keys, Map<String, List<TopSiteInfo>> topSites) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject se = root.optJSONObject("engine");
            JSONObject hw = root.optJSONObject("hotword");
            JSONObject ts = root.optJSONObject("topsite");
            Map<String, SeInfoGroup> groups = new HashMap<String, SeInfoGroup>();
            for (Iterator<String> it = se == null ? null : se.keys(); it != null && it.hasNext(); ) {
                String pos = it.next();
                JSONObject item = se.getJSONObject(pos);
                SeInfoGroup group = new SeInfoGroup();
                group.version = item.optString("version");
                group.md5 = item.optString("md5");
                group.seInfos = new ArrayList<SEInfo>();
                JSONArray list = item.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    SEInfo info = new SEInfo();
                    info.engineKey = o.getString("engineKey");
                    info.name = o.optString("name");
                    info.iconUrl = o.optString("iconUrl");
                    info.url = o.getString("url");
                    group.seInfos.add(info);
                }
                groups.put(pos, group);
            }
            Map<String, List<TopSiteInfo>> sites = new HashMap<String, List<TopSiteInfo>>();
            for (Iterator<String> it = ts == null ? null : ts.keys(); it != null && it.hasNext(); ) {
                String pos = it.next();
                JSONArray list = ts.getJSONArray(pos);
                List<TopSiteInfo> infos = new ArrayList<TopSiteInfo>();
                for (int i = 0; i < list.length(); i++) {
                    TopSiteInfo info = new TopSiteInfo();
                    info.title = list.getJSONObject(i).optString("title");
                    info.url = list.getJSONObject(i).getString("url");
                    infos.add(info);
                }
                sites.put(pos, infos);
            }
            List<HWInfo> words = hw == null ? null : readHotWords(hw.optJSONArray("target"));
            List<HWInfo> posWords = hw == null ? null : readHotWords(hw.optJSONArray("default"));
            if (se != null) {
                synchronized (engines) {
                    engines.clear();
                    engines.putAll(groups);
                }
            }
            if (ts != null) {
                synchronized (topSites) {
                    topSites.clear();
                    topSites.putAll(sites);
                }
            }
            if (hw != null) {
                synchronized (hotWords) {
                    hotWords.clear();
                    hotWords.addAll(words);
                }
                synchronized (posHotWords) {
                    posHotWords.clear();
                    posHotWords.addAll(posWords);
                }
                synchronized (keys) {
                    keys.clear();
                    for (HWInfo info : words) {
                        keys.add(info.text);
                    }
                    for (HWInfo info : posWords) {
                        keys.add(info.text);
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    private static List<HWInfo> readHotWords(JSONArray list) throws Exception {
        List<HWInfo> words = new ArrayList<HWInfo>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            HWInfo info = new HWInfo();
            info.text = o.getString("text");
            info.target = o.optString("target");
            info.targetType = o.optInt("targetType");
            info.tag = o.optString("tag");
            info.colors = o.optString("colors");
            info.iconUrl = o.optString("iconUrl");
            info.pos = o.optString("pos");
            words.add(info);
        }
        return words;
    }

    /** The local config with the modules and positions of the remote one put over it; null if either is not valid. */
    static String mergeConfig(String localJson, String remoteJson, String pos) {
        try {
            JSONObject local = new JSONObject(localJson);
            JSONObject remote = new JSONObject(remoteJson);
            for (Iterator<String> modules = remote.keys(); modules.hasNext(); ) {
                String module = modules.next();
                JSONObject from = remote.getJSONObject(module);
                JSONObject into = local.optJSONObject(module);
                if (into == null) {
                    local.put(module, from);
                    continue;
                }
                for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    into.put(key, from.get(key));
                }
            }
            return local.toString();
        } catch (Exception e) {
            return null;
        }
    }

    static InputStream openFileStream(Context context, String name) {
        try {
            return context.openFileInput(name);
        } catch (IOException e) {
            return null;
        }
    }

    static InputStream openAssetStream(Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }

    /** The stream's text decrypted, null when it cannot be read; the stream is closed. */
    static String readEncrypted(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            AssetUtil.copy(in, out);
            return AesCipher.decrypt(out.toString("UTF-8"));
        } catch (IOException e) {
            return null;
        } finally {
            ProcessUtils.closeQuietly(in);
        }
    }

    /** Writes the text encrypted to the app file; 0 when written, -1 when not. */
    static int saveEncryptedFile(Context context, String text, String name) {
        OutputStream out = null;
        try {
            out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(AesCipher.encrypt(text).getBytes("UTF-8"));
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            ProcessUtils.closeQuietly(out);
        }
    }
}
