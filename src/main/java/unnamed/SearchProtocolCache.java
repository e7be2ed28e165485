/*
 * Builds the encrypted client-info payload for a post request whose URL is picked from one of two
 * stored settings. It also holds the search-engine map and the hot-word list, which readers access
 * while synchronized on those same objects.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;

public final class SearchProtocolCache extends PostRequest {
  public Map<String, SeInfoGroup> protocolMap;
  List<HWInfo> hwInfos;
  List<HWInfo> pendingHwInfos;
  List<String>            keyList;
  Map<String, List<TopSiteInfo>> topSiteInfos;
  Context                 context;

  public SearchProtocolCache(Context context) {
    this.protocolMap = new HashMap<String, SeInfoGroup>();
    this.hwInfos = new ArrayList<HWInfo>();
    this.pendingHwInfos = new ArrayList<HWInfo>();
    this.keyList = new ArrayList<String>();
    this.topSiteInfos = new HashMap<String, List<TopSiteInfo>>();
    this.context = context;
    // The current time modulo 2 plus 1 gives 1 or 2, so the URL comes from search_protocol_url1 or
    // search_protocol_url2, varying from one instance to the next.
    this.url = GlobalPrefs.getInstance(context).getString("search_protocol_url" + (System.currentTimeMillis() % 2L + 1L));
  }

  @Override
  public final String buildPayload() {
    String result = "";
    try {
      Locale locale = Locale.getDefault();
      String language = locale.getLanguage();
      String country = locale.getCountry();
      if (!TextUtils.isEmpty(country)) {
        new StringBuilder().append(language).append("_").append(country);
      }
      String clientJson = SearchClientInfo.getInstance(this.context).toJson();
      // Any failure while building or encrypting the JSON is swallowed, and the empty string is
      // returned as the payload.
      result = AesCipher.encrypt(clientJson);
    } catch (Exception ignored) {
    }
    return result;
  }

  final List<SEInfo> getSeInfos(String suid) {
    List<SEInfo> result;
    if (this.protocolMap == null) {
      result = null;
    } else synchronized (this.protocolMap) {
      result = SearchConfig.getEngines(this.protocolMap, suid);
    }

    return result;
  }

  final List<HWInfo> getHwInfos() {
    List<HWInfo> result;
    // An empty list yields null rather than an empty copy. Otherwise the list is copied under its
    // lock, so callers get a snapshot they can iterate while the shared list changes.
    if ((this.hwInfos == null) || (this.hwInfos.size() == 0)) {
      result = null;
    } else {
      synchronized (this.hwInfos) {
        result = new ArrayList<HWInfo>(this.hwInfos.size());
        result.addAll(this.hwInfos);
      }
    }

    return result;
  }
}
