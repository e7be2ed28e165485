/*
 * Tracks when search engines, hot words and top sites were last fetched, storing each time in
 * preferences under a key suffixed with the current position id. A local broadcast receiver,
 * registered at construction, records success times as broadcasts arrive. requestEngines,
 * requestHotwords and requestTopSites store times directly. updateInfo copies a new position and
 * module flags into the held info, then reloads all five times from preferences, so the loaded
 * times follow the current position's keys.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

public final class SearchProtocolTimer {
  public SearchDispatcher config;
  long    engineUpdateTime, engineRequestTime, hotwordUpdateTime;
  long topSiteRequestTime, topSiteUpdateTime;
  long    engineUpdateInterval,  engineRetryInterval,  hotwordUpdateInterval;
  long topSiteUpdateInterval, topSiteRetryInterval;
  SearchProtocolInfo protocolInfo;
  Context             context;

  SearchProtocolTimer(Context context) {
    // -1 marks a time that has not been loaded yet; updateInfo replaces these with stored values.
    this.engineRequestTime = -1L;
    this.engineUpdateTime = -1L;
    this.hotwordUpdateTime = -1L;
    this.topSiteRequestTime = -1L;
    this.topSiteUpdateTime = -1L;
    this.context = context;
    IntentFilter filter = new IntentFilter("search_local_broadcast");
    try {
      final Context appContext = this.context.getApplicationContext();
      // The receiver field's initializer runs before this constructor body, so the receiver is
      // already set when it is registered. Any registration failure is ignored, leaving no
      // receiver in place.
      appContext.registerReceiver(this.receiver, filter);
    } catch (Exception ignored) {
    }
    // Stored values are hours converted to milliseconds. The default of 24 gives 24 × 3,600,000 =
    // 86,400,000 ms, and the defaults of 1 give 3,600,000 ms.
    this.engineUpdateInterval = (GlobalPrefs.getInstance(this.context).getLong("search_protocol.se_suc.expire", 24L) * 60L * 60L * 1000L);
    this.engineRetryInterval = (GlobalPrefs.getInstance(this.context).getLong("search_protocol.se_fail.expire", 1L) * 60L * 60L * 1000L);
    this.hotwordUpdateInterval = (GlobalPrefs.getInstance(this.context).getLong("search_protocol.hw.expire", 1L) * 60L * 60L * 1000L);
    this.topSiteUpdateInterval = (GlobalPrefs.getInstance(this.context).getLong("search_protocol.topsite_suc.expire", 24L) * 60L * 60L * 1000L);
    this.topSiteRetryInterval = (GlobalPrefs.getInstance(this.context).getLong("search_protocol.topsite_fail.expire", 1L) * 60L * 60L * 1000L);
    this.protocolInfo = new SearchProtocolInfo();
  }

  public final void updateInfo(SearchProtocolInfo newInfo) {
    SearchProtocolInfo current = this.protocolInfo;
    int i;
    if (newInfo != null)
    {
      // Fields are copied into the existing info object rather than replacing it, so getKeyPrefix
      // keeps reading the same instance. A null argument skips the copy but still reloads the
      // stored times.
      current.pos = newInfo.pos;
      boolean[] flags = newInfo.moduleFlags;
      // No module flags means all modules, as in SearchManager's dispatch.
      if (flags == null || flags.length == 0) {
        flags = new boolean[]{true, true, true};
      }
      
      for (i = 0; i < flags.length; i++) {
        // Flags are written into the existing moduleFlags array index by index, so entries past
        // the new array's length keep their old values.
        current.moduleFlags[i] = flags[i];
      }
    }

    // Every key here is derived from getKeyPrefix, so these reads must follow the pos copy above
    // to pick up the new position's times.
    this.engineUpdateTime = PreferenceHelper.getLong(this.context, getEngineTimeKey(getKeyPrefix()));
    this.engineRequestTime = PreferenceHelper.getLong(this.context, getSeFailTimeKey());
    this.hotwordUpdateTime = PreferenceHelper.getLong(this.context, getHotwordTimeKey(getKeyPrefix()));
    this.topSiteUpdateTime = PreferenceHelper.getLong(this.context, getTopSiteTimeKey(getKeyPrefix()));
    this.topSiteRequestTime = PreferenceHelper.getLong(this.context, getTopSiteFailTimeKey());
  }

  final void requestHotwords(long time) {
    // Writes under the hot-word key for the current position, the same key that the receiver
    // writes on a non-initial hot-word broadcast.
    PreferenceHelper.putLong(this.context, getHotwordTimeKey(getKeyPrefix()), time);
  }

  // Records the request time for each non-initial local search broadcast
  private final BroadcastReceiver receiver = new BroadcastReceiver()
  {
    @Override
    public final void onReceive(Context receiverContext, Intent intent) {
      if (intent != null)
      {
        if (TextUtils.equals(intent.getAction(), "search_local_broadcast"))
        {
          String broadcastType = intent.getStringExtra("search_local_broadcast");
          String suid = intent.getStringExtra("search_broadcast_pos");
          boolean init = intent.getBooleanExtra("search_broadcast_init", false);
          long timestamp = System.currentTimeMillis();
          if (TextUtils.equals(broadcastType, "search_broadcast_type_se")) {
            if (!init) {
              // Uses the outer context field rather than receiverContext, and keys the time by the
              // suid carried in the broadcast, which need not be the current position.
              PreferenceHelper.putLong(context, getEngineTimeKey(suid), timestamp);
            }
          } else if (TextUtils.equals(broadcastType, "search_broadcast_action_hw")) {
            if (!init) {
              PreferenceHelper.putLong(context, getHotwordTimeKey(suid), timestamp);
            }
          } else if ((TextUtils.equals(broadcastType, "search_broadcast_type_topsite")) &&
            (!init)) {
            PreferenceHelper.putLong(context, getTopSiteTimeKey(suid), timestamp);
          }
        }
      }
    }
  };

  static String getEngineTimeKey(String suid) {
    String key;
    // An empty or null suid maps to the bare key; otherwise the id is appended after an
    // underscore, so suid "a" gives sp_key_se_request_suc_time_a.
    if (TextUtils.isEmpty(suid))
      key = "sp_key_se_request_suc_time";
    else {
      key = "sp_key_se_request_suc_time_" + suid;
    }
    return key;
  }

  private String getSeFailTimeKey() {
    String suid = getKeyPrefix();
    String result;
    if (TextUtils.isEmpty(suid))
      result = "sp_key_se_request_fail_time";
    else {
      result = "sp_key_se_request_fail_time_" + suid;
    }
    return result;
  }

  static String getHotwordTimeKey(String suid) {
    String key; if (TextUtils.isEmpty(suid))
      key = "sp_key_hw_request_time";
    else {
      key = "sp_key_hw_request_time_" + suid;
    }
    return key;
  }

  private String getTopSiteFailTimeKey() {
    String suid = getKeyPrefix();
    String result;
    if (TextUtils.isEmpty(suid))
      result = "sp_key_ts_request_fail_time";
    else {
      result = "sp_key_ts_request_fail_time_" + suid;
    }
    return result;
  }

  static String getTopSiteTimeKey(String suid) {
    String key;
    if (TextUtils.isEmpty(suid))
      key = "sp_key_ts_request_suc_time";
    else {
      key = "sp_key_ts_request_suc_time_" + suid;
    }
    return key;
  }

  final String getKeyPrefix() {
    String result;
    // The key helpers check this value with TextUtils.isEmpty, so a null pos and an empty one both
    // map to the bare keys.
    if (this.protocolInfo == null)
      result = "";
    else
      result = this.protocolInfo.pos;
    return result;
  }

  final void requestEngines(long time) {
    // Writes under the engine fail-time key, which updateInfo reads back into engineRequestTime;
    // requestTopSites below does the same for top sites.
    PreferenceHelper.putLong(this.context, getSeFailTimeKey(), time);
  }

  final void requestTopSites(long time) {
    PreferenceHelper.putLong(this.context, getTopSiteFailTimeKey(), time);
  }
}
