package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

/**
 * Tracks when search engine, hot word and top site requests last succeeded or failed, per position
 * key, and how long each result stays fresh.
 */
public final class SearchProtocolTimer {
  public SearchDispatcher config;
  /**
   * Times start at -1 until updateInfo loads them from preferences.
   */
  long    seSucTime, seFailTime, hwTime;
  long topSiteFailTime, topSiteSucTime;
  long    seSucExpire,  seFailExpire,  hwExpire;
  long topSiteSucExpire, topSiteFailExpire;
  SearchProtocolInfo info;
  Context             context;

  SearchProtocolTimer(Context context) {
    this.seFailTime = -1L;
    this.seSucTime = -1L;
    this.hwTime = -1L;
    this.topSiteFailTime = -1L;
    this.topSiteSucTime = -1L;
    this.context = context;
    IntentFilter filter = new IntentFilter("search_local_broadcast");
    try {
      final Context appContext = this.context.getApplicationContext();
      // Registered on the application context so the receiver is not tied to the lifetime of the
      // given context; a failure here is swallowed and broadcasts are then simply not recorded.
      appContext.registerReceiver(this.receiver, filter);
    } catch (Exception ignored) {
    }
    // Stored values are hours, converted to milliseconds; for example the default 24 becomes
    // 86,400,000 ms. Success entries default to 24 hours, failure and hot word entries to 1 hour.
    this.seSucExpire = (GlobalPrefs.getInstance(this.context).getLong("search_protocol.se_suc.expire", 24L) * 60L * 60L * 1000L);
    this.seFailExpire = (GlobalPrefs.getInstance(this.context).getLong("search_protocol.se_fail.expire", 1L) * 60L * 60L * 1000L);
    this.hwExpire = (GlobalPrefs.getInstance(this.context).getLong("search_protocol.hw.expire", 1L) * 60L * 60L * 1000L);
    this.topSiteSucExpire = (GlobalPrefs.getInstance(this.context).getLong("search_protocol.topsite_suc.expire", 24L) * 60L * 60L * 1000L);
    this.topSiteFailExpire = (GlobalPrefs.getInstance(this.context).getLong("search_protocol.topsite_fail.expire", 1L) * 60L * 60L * 1000L);
    this.info = new SearchProtocolInfo();
  }

  public final void updateInfo(SearchProtocolInfo newInfo) {
    SearchProtocolInfo current = this.info;
    int i;
    if (newInfo != null)
    {
      // Fields are copied into the existing info object rather than replacing it, so getInfoKey
      // keeps reading the same instance. A null argument skips the copy but still reloads the
      // stored times.
      current.pos = newInfo.pos;
      boolean[] flags = newInfo.flags;
      
      for (i = 0; i < flags.length; i++) {
        // Assumes the current flags array is at least as long as the incoming one, or this throws.
        current.flags[i] = flags[i];
      }
    }

    // Keys depend on pos just copied above, so times are reloaded only after the copy.
    this.seSucTime = PreferenceHelper.getLong(this.context, getSeSucTimeKey(getInfoKey()));
    this.seFailTime = PreferenceHelper.getLong(this.context, getSeFailTimeKey());
    this.hwTime = PreferenceHelper.getLong(this.context, getHwTimeKey(getInfoKey()));
    this.topSiteSucTime = PreferenceHelper.getLong(this.context, getTopSiteSucTimeKey(getInfoKey()));
    this.topSiteFailTime = PreferenceHelper.getLong(this.context, getTopSiteFailTimeKey());
  }

  final void saveHwTime(long time) {
    PreferenceHelper.putLong(this.context, getHwTimeKey(getInfoKey()), time);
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
              // Broadcasts flagged as init are ignored, so only real requests refresh the success
              // time. The key uses the position from the broadcast, not the current info.
              PreferenceHelper.putLong(context, getSeSucTimeKey(suid), timestamp);
            }
          } else if (TextUtils.equals(broadcastType, "search_broadcast_action_hw")) {
            if (!init) {
              PreferenceHelper.putLong(context, getHwTimeKey(suid), timestamp);
            }
          } else if ((TextUtils.equals(broadcastType, "search_broadcast_type_topsite")) &&
            (!init)) {
            PreferenceHelper.putLong(context, getTopSiteSucTimeKey(suid), timestamp);
          }
        }
      }
    }
  };

  static String getSeSucTimeKey(String suid) {
    String key;
    // An empty or null position falls back to the unsuffixed key, shared by all positions.
    if (TextUtils.isEmpty(suid))
      key = "sp_key_se_request_suc_time";
    else {
      key = "sp_key_se_request_suc_time_" + suid;
    }
    return key;
  }

  /**
   * Unlike the success key, failure keys always use the current info position.
   */
  private String getSeFailTimeKey() {
    String suid = getInfoKey();
    String result;
    if (TextUtils.isEmpty(suid))
      result = "sp_key_se_request_fail_time";
    else {
      result = "sp_key_se_request_fail_time_" + suid;
    }
    return result;
  }

  static String getHwTimeKey(String suid) {
    String key; if (TextUtils.isEmpty(suid))
      key = "sp_key_hw_request_time";
    else {
      key = "sp_key_hw_request_time_" + suid;
    }
    return key;
  }

  private String getTopSiteFailTimeKey() {
    String suid = getInfoKey();
    String result;
    if (TextUtils.isEmpty(suid))
      result = "sp_key_ts_request_fail_time";
    else {
      result = "sp_key_ts_request_fail_time_" + suid;
    }
    return result;
  }

  static String getTopSiteSucTimeKey(String suid) {
    String key;
    if (TextUtils.isEmpty(suid))
      key = "sp_key_ts_request_suc_time";
    else {
      key = "sp_key_ts_request_suc_time_" + suid;
    }
    return key;
  }

  final String getInfoKey() {
    String result;
    // Yields an empty string when there is no info, which selects the unsuffixed preference keys.
    if (this.info == null)
      result = "";
    else
      result = this.info.pos;
    return result;
  }

  final void saveSeFailTime(long time) {
    PreferenceHelper.putLong(this.context, getSeFailTimeKey(), time);
  }

  final void saveTopSiteFailTime(long time) {
    PreferenceHelper.putLong(this.context, getTopSiteFailTimeKey(), time);
  }
}
