/*
 * Coordinates search-configuration loading on one background HandlerThread. The constructor queues
 * a load of the encrypted se_hw.db file, or of its bundled asset, and dispatch queues network
 * fetches that update the protocol cache and rewrite that file. One looper handles messages in
 * order, so the local load runs before any fetch dispatched after construction. The getters read
 * the fetched cache first and fall back to the local collections and then the backup ones.
 * updateTimers decides for each module whether a refresh is due and dispatches into the same
 * queue, and results are announced with "search_local_broadcast" intents.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.List;

import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;

/**
 * 搜索管理类
 */
public final class SearchManager implements SearchDispatcher {
    private static SearchManager instance;
    Context context = null;
    /**
     * Runs on workerThread's looper, so loading and network work stay off the caller's thread.
     */
    private SearchHandler handler = null;
    public SearchProtocolCache configStore = null;
    public LocalSearchStore localStore = null;
    private HandlerThread workerThread = null;
    public SearchProtocolTimer scheduler;

    /**
     * 搜索管理初始化
     *
     * @param context 上下文
     */
    private SearchManager(Context context) {
        this.context = context.getApplicationContext();
        // This is true in a fresh instance, and this is the only place the handler is created.
        if (this.workerThread == null) {
            this.workerThread = new HandlerThread("search manager");
            this.workerThread.start();
            this.handler = new SearchHandler(this.workerThread.getLooper());
        }
        // The timer's config points back to this manager so that updateTimers can dispatch
        // requests into the handler queue.
        this.scheduler = new SearchProtocolTimer(this.context);
        this.scheduler.config = this;
        this.configStore = new SearchProtocolCache(this.context);
        this.localStore = new LocalSearchStore(this.context);
        if (this.handler != null) {
            // Sent last, so configStore and localStore are already assigned when the worker
            // handles the local load.
            this.handler.sendEmptyMessage(1);
        }
    }

    /**
     * 获取所有的搜索引擎数据, 缓存无数据时获取本地数据
     *
     * @return 返回搜索引擎数据实体列表
     */
    public final List<SEInfo> getSeInfos(String pos) {
        // The local fallback runs when the cache gives null or an empty list. The backup map is
        // consulted only when the local lookup returns null, so an empty local result is returned
        // as it is.
        List<SEInfo> engines = this.configStore.getSeInfos(pos);
        if (engines != null && engines.size() != 0) {
            return engines;
        }
        LocalSearchStore localSearchStore = this.localStore;
        engines = SearchConfig.getEngines(localSearchStore.seMap,pos);
        if (engines == null) {
            engines = SearchConfig.getEngines(localSearchStore.seBackupMap,pos);
        }
        return engines;
    }

    /**
     * The static synchronized method and the inner block lock the same class monitor, so only one
     * instance is created.
     */
    public static synchronized SearchManager getInstance(Context context) {
        SearchManager searchManager;
        synchronized (SearchManager.class) {
            if (instance == null) {
                instance = new SearchManager(context);
            }
            searchManager = instance;
        }
        return searchManager;
    }

    @Override
    public final void dispatch(SearchProtocolInfo searchProtocolInfo) {
        // A null info or handler is ignored; otherwise the info travels to the worker thread as
        // message 0's obj.
        if (this.handler != null && searchProtocolInfo != null) {
            this.handler.sendMessage(this.handler.obtainMessage(0, searchProtocolInfo));
        }
    }

    /**
     * init is true after the startup load and false after a network fetch. The position extra is
     * added only when a first position exists, so receivers must allow it to be absent.
     */
    final void broadcastAction(String action, boolean init) {
        Context context = this.context;
        Intent intent = new Intent("search_local_broadcast");
        intent.putExtra("search_local_broadcast", action);
        intent.putExtra("search_broadcast_init", init);
        String pos = SearchClientInfo.getInstance(this.context).getFirstPos();
        if (!TextUtils.isEmpty(pos)) {
            intent.putExtra("search_broadcast_pos", pos);
        }
        // A system-wide broadcast whose action string doubles as the key of the extra that names
        // the update type.
        context.sendBroadcast(intent);
    }

    /**
     * 获取协议返回的所有热词列表, 缓存无数据时获取本地数据
     *
     * @return 返回热词数据实体列表
     */
    public final List<HWInfo> getHwInfos() {
        // The local list is used when the cache gives null or an empty list, and it may itself be
        // null.
        List<HWInfo> hwInfos = this.configStore.getHwInfos();
        if (hwInfos == null || hwInfos.size() == 0) {
            hwInfos = this.localStore.getHwInfos();
        }
        return hwInfos;
    }

    /**
     * 获取协议返回的所有站点数据, 缓存无数据时获取本地数据
     *
     * @return 返回站点实体列表
     */
    public final List<TopSiteInfo> getTopSites(String pos) {
        // Uses the same order as getSeInfos: cached map, then local map, then the backup map only
        // if the local lookup returned null.
        List<TopSiteInfo> topSites = SearchConfig.getTopSites(this.configStore.topSiteInfos,pos);
        if (topSites == null || topSites.size() == 0) {
            LocalSearchStore localSearchStore = this.localStore;
            topSites = SearchConfig.getTopSites(localSearchStore.topSiteMap,pos);
            if (topSites == null) {
                topSites = SearchConfig.getTopSites(localSearchStore.topSiteBackupMap,pos);
            }
        }
        return topSites;
    }

    /**
     * 获取指定位置的热词列表，缓存无数据时获取本地数据
     *
     * @param pos 位置ID
     * @return 返回热词数据实体列表
     */
    public final List<HWInfo> getHwInfo(String pos) {
        // There is no backup level here: the cache's pendingHwInfos comes first, then the locally
        // loaded hwDefaultInfos.
        List<HWInfo> hwInfos = SearchConfig.filterHotWords(this.configStore.pendingHwInfos,pos);
        if (hwInfos == null || hwInfos.size() == 0) {
            hwInfos = SearchConfig.filterHotWords(this.localStore.hwDefaultInfos,pos);
        }
        return hwInfos;
    }

    /** True when no hot words are served for the position. */
    public final boolean isDisabled(String pos) {
        // Only a null result counts as disabled; an empty list from getHwInfo gives false.
        return getHwInfo(pos) == null;
    }

    /**
     * 验证传入热词是否为有效热词
     *
     * @param hw 待检验热词
     * @return 是否为有效热词
     */
    public final boolean hasHotword(String hw) {
        // The fetched key list is used whenever it has entries; otherwise the locally loaded hot
        // words are searched.
        return (this.configStore.keyList == null || this.configStore.keyList.size() <= 0) ? SearchConfig.containsString(this.localStore.hotwords, hw) : SearchConfig.containsString(this.configStore.keyList, hw);
    }

    /**
     * Reads flag indexes 0 to 2, so protocolInfo.moduleFlags needs at least three entries. For
     * each module that is asked for, this method either issues a request and leaves the flag set,
     * or clears the flag. A stored time of -1 means never.
     */
    public final void updateTimers(SearchProtocolInfo info) {
        boolean needUpdate = false;
        if (this.scheduler != null) {
            SearchProtocolTimer timer = this.scheduler;
            // The protocolInfo read below is the one the timer holds after updateInfo(info).
            timer.updateInfo(info);
            long currentTimeMillis = System.currentTimeMillis();
            // 模块标志位：0 搜索引擎，1 热词，2 站点
            if (timer.protocolInfo.moduleFlags[0]) {
                // First run for engines: no update and no request has been recorded.
                if (timer.engineUpdateTime == -1L && timer.engineRequestTime == -1L) {
                    timer.requestEngines(currentTimeMillis);
                } else if (timer.engineUpdateTime == -1L && currentTimeMillis - timer.engineRequestTime >= timer.engineRetryInterval) {
                    // Never updated, but the last attempt is older than the retry interval, so
                    // another attempt is made.
                    timer.requestEngines(currentTimeMillis);
                } else if (timer.engineUpdateTime == -1L && timer.engineRequestTime > currentTimeMillis) {
                    // A request time in the future means the clock went back, so the stored update
                    // time is rewritten as -1 and a request is made.
                    timer.engineUpdateTime = -1L;
                    PreferenceHelper.putLong(timer.context, SearchProtocolTimer.getEngineTimeKey(timer.getKeyPrefix()), timer.engineUpdateTime);
                    timer.requestEngines(currentTimeMillis);
                } else if (timer.engineUpdateTime != -1L && timer.engineUpdateTime > currentTimeMillis) {
                    // An update time in the future is handled the same way. With an update time of
                    // 5000 and a current time of 2000 the difference is -3000, which can never
                    // reach the update interval, so the time is reset instead.
                    timer.engineUpdateTime = -1L;
                    PreferenceHelper.putLong(timer.context, SearchProtocolTimer.getEngineTimeKey(timer.getKeyPrefix()), timer.engineUpdateTime);
                    timer.requestEngines(currentTimeMillis);
                } else if (timer.engineUpdateTime != -1L && currentTimeMillis - timer.engineUpdateTime >= timer.engineUpdateInterval && currentTimeMillis - timer.engineRequestTime >= timer.engineRetryInterval) {
                    // A normal refresh needs the update interval since the last success and the
                    // retry interval since the last attempt.
                    timer.requestEngines(currentTimeMillis);
                } else {
                    // Not due yet, so the flag is cleared and engines are left out of the
                    // dispatched request.
                    timer.protocolInfo.moduleFlags[0] = false;
                }
            }
            if (timer.protocolInfo.moduleFlags[1]) {
                // Hot words keep no request time, so no retry interval throttles them.
                if (timer.hotwordUpdateTime == -1L) {
                    timer.requestHotwords(currentTimeMillis);
                } else if (timer.hotwordUpdateTime != -1L && currentTimeMillis - timer.hotwordUpdateTime >= timer.hotwordUpdateInterval) {
                    timer.requestHotwords(currentTimeMillis);
                } else if (timer.hotwordUpdateTime != -1L && timer.hotwordUpdateTime > currentTimeMillis) {
                    // Reached after the interval branch because a future time gives a negative
                    // difference.
                    timer.hotwordUpdateTime = -1L;
                    PreferenceHelper.putLong(timer.context, SearchProtocolTimer.getHotwordTimeKey(timer.getKeyPrefix()), timer.hotwordUpdateTime);
                    timer.requestHotwords(currentTimeMillis);
                } else {
                    timer.protocolInfo.moduleFlags[1] = false;
                }
            }
            // Top sites follow the same five cases as engines, using their own times and
            // intervals.
            if (timer.protocolInfo.moduleFlags[2]) {
                if (timer.topSiteUpdateTime == -1L && timer.topSiteRequestTime == -1L) {
                    timer.requestTopSites(currentTimeMillis);
                } else if (timer.topSiteUpdateTime == -1L && currentTimeMillis - timer.topSiteRequestTime >= timer.topSiteRetryInterval) {
                    timer.requestTopSites(currentTimeMillis);
                } else if (timer.topSiteUpdateTime == -1L && timer.topSiteRequestTime > currentTimeMillis) {
                    timer.topSiteUpdateTime = -1L;
                    PreferenceHelper.putLong(timer.context, SearchProtocolTimer.getTopSiteTimeKey(timer.getKeyPrefix()), timer.topSiteUpdateTime);
                    timer.requestTopSites(currentTimeMillis);
                } else if (timer.topSiteUpdateTime != -1L && timer.topSiteUpdateTime > currentTimeMillis) {
                    timer.topSiteUpdateTime = -1L;
                    PreferenceHelper.putLong(timer.context, SearchProtocolTimer.getTopSiteTimeKey(timer.getKeyPrefix()), timer.topSiteUpdateTime);
                    timer.requestTopSites(currentTimeMillis);
                } else if (timer.topSiteUpdateTime != -1L && currentTimeMillis - timer.topSiteUpdateTime >= timer.topSiteUpdateInterval && currentTimeMillis - timer.topSiteRequestTime >= timer.topSiteRetryInterval) {
                    timer.requestTopSites(currentTimeMillis);
                } else {
                    timer.protocolInfo.moduleFlags[2] = false;
                }
            }
            // needUpdate becomes true if any flag is still set after the checks above.
            if (timer.protocolInfo != null && timer.protocolInfo.moduleFlags != null) {
                int length = timer.protocolInfo.moduleFlags.length;
                for (int j = 0; j < length; j++) {
                    if (timer.protocolInfo.moduleFlags[j]) {
                        needUpdate = true;
                    }
                }
            }
            if (timer.config != null && needUpdate) {
                // Posts message 0; the fetch runs later on the worker thread and reads these flags
                // then.
                timer.config.dispatch(timer.protocolInfo);
            }
        }
    }

    /**
     * Handles two messages: 0 fetches configuration for the SearchProtocolInfo in obj, and 1 loads
     * the local data; any other value is ignored.
     */
    @SuppressLint("HandlerLeak")
    final class SearchHandler extends Handler {
        public SearchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            int i = 0;
            switch (message.what) {
                case 0:
                    // With no network the request is dropped, and no retry is scheduled here.
                    if (NetworkUtil.isNetworkAvailable(SearchManager.this.context)) {
                        SearchProtocolInfo searchProtocolInfo = (SearchProtocolInfo) message.obj;
                        SearchClientInfo clientInfo = SearchClientInfo.getInstance(SearchManager.this.context);
                        boolean[] moduleFlags = searchProtocolInfo.moduleFlags;
                        // Module names come from moduleTypes by flag index, so flags {true, false,
                        // true} give ["engine", "topsite"]. Missing or empty flags request all
                        // three.
                        if (clientInfo.modules != null) {
                            if (moduleFlags != null && moduleFlags.length > 0) {
                                clientInfo.modules.clear();
                                for (int j = 0; j < moduleFlags.length; j++) {
                                    if (moduleFlags[j]) {
                                        clientInfo.modules.add(SearchClientInfo.moduleTypes.get(j));
                                    }
                                }
                            } else {
                                clientInfo.modules.clear();
                                clientInfo.modules.add("engine");
                                clientInfo.modules.add("hotword");
                                clientInfo.modules.add("topsite");
                            }
                        }
                        SearchClientInfo instance = SearchClientInfo.getInstance(SearchManager.this.context);
                        // positions holds at most this one value, which getFirstPos, and through
                        // it the saved-file merge, then reads.
                        if (!TextUtils.isEmpty(searchProtocolInfo.pos)) {
                            if (instance.positions != null) {
                                instance.positions.clear();
                                instance.positions.add(searchProtocolInfo.pos);
                            }
                        } else if (instance.positions != null) {
                            instance.positions.clear();
                        }
                        SearchManager searchManager = SearchManager.this;
                        Context context = SearchManager.this.context;
                        // The fetched JSON is applied to the cache first, and se_hw.db is written
                        // only if that returns 0. An empty response, a nonzero result from either
                        // step, or a null localStore sets i to -1 and skips the broadcasts.
                        String configJson = searchManager.configStore.request();
                        if (TextUtils.isEmpty(configJson) || SearchConfig.updateConfig(searchManager.configStore.context , configJson, searchManager.configStore.protocolMap, searchManager.configStore.hwInfos, searchManager.configStore.pendingHwInfos, searchManager.configStore.keyList, searchManager.configStore.topSiteInfos) != 0 || searchManager.localStore == null || searchManager.localStore.saveSearchDb(context, configJson) != 0) {
                            i = -1;
                        }
                        switch (i) {
                            case 0:
                                SearchClientInfo instance2 = SearchClientInfo.getInstance(SearchManager.this.context);
                                // Broadcasts go only to the requested modules; with an empty
                                // module list hasModule matches all three.
                                if (instance2.hasModule("engine")) {
                                    SearchManager.this.broadcastAction("search_broadcast_type_se", false);
                                }
                                if (instance2.hasModule("hotword")) {
                                    SearchManager.this.broadcastAction("search_broadcast_action_hw", false);
                                }
                                if (instance2.hasModule("topsite")) {
                                    SearchManager.this.broadcastAction("search_broadcast_type_topsite", false);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                    return;
                case 1:
                    // The app's own file is preferred, and the bundled asset is read only when the
                    // file cannot be opened.
                    if (SearchManager.this.localStore != null) {
                        LocalSearchStore localSearchStore = SearchManager.this.localStore;
                        InputStream stream = SearchConfig.openFileStream(localSearchStore.context, "se_hw.db");
                        if (stream == null) {
                            stream = SearchConfig.openAssetStream(localSearchStore.context, "se_hw.db");
                        }
                        if (stream != null) {
                            try {
                                // A parse failure is swallowed, so the collections may be left
                                // partly filled or empty.
                                String json = SearchConfig.readEncrypted(stream);
                                SearchConfig.updateConfig(localSearchStore.context, json, localSearchStore.seMap, localSearchStore.hwInfos, localSearchStore.hwDefaultInfos, localSearchStore.hotwords, localSearchStore.topSiteMap);
                            } catch (Exception e) {
                            }
                            // Both engines and top sites need a "default" entry. If either map is
                            // empty or lacks that key, the bundled asset is parsed into the
                            // separate backup collections.
                            if (localSearchStore.seMap != null && localSearchStore.topSiteMap != null) {
                                // 本地数据缺失默认配置时，加载内置备份数据
                                boolean incomplete = localSearchStore.seMap.size() == 0 || localSearchStore.topSiteMap.size() == 0
                                        || localSearchStore.seMap.get("default") == null || localSearchStore.topSiteMap.get("default") == null;
                                if (incomplete) {
                                    // The asset is read even when it was already the primary
                                    // source, in which case the backups receive the same data.
                                    InputStream backupStream = SearchConfig.openAssetStream(localSearchStore.context, "se_hw.db");
                                    try {
                                        String json = SearchConfig.readEncrypted(backupStream);
                                        SearchConfig.updateConfig(localSearchStore.context, json, localSearchStore.seBackupMap, localSearchStore.hwTargetInfos, localSearchStore.hwBackupInfos, localSearchStore.hotwordBackup, localSearchStore.topSiteBackupMap);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    // These init broadcasts are sent after every startup load, whether or not any
                    // data was read.
                    SearchManager.this.broadcastAction("search_broadcast_type_se", true);
                    SearchManager.this.broadcastAction("search_broadcast_action_hw", true);
                    SearchManager.this.broadcastAction("search_broadcast_type_topsite", true);
                    return;
                default:
                    return;
            }
        }
    }
}
