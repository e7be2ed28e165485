/*
 * Holds the search-engine, hot-word and top-site configuration parsed from the local encrypted
 * file "se_hw.db". A second set of backup collections is filled from the bundled copy when the
 * local data lacks defaults. saveSearchDb merges a newly fetched config into that file, and
 * getHwInfos hands out snapshots of the hot-word list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;

public final class LocalSearchStore {
    Context context;
    /**
     * Keyed by position; the "default" key is checked when deciding whether the backups must be
     * loaded.
     */
    public Map<String, SeInfoGroup> seMap;
    Map<String, SeInfoGroup> seBackupMap;
    List<HWInfo> hwInfos;
    List<HWInfo> hwTargetInfos;
    List<HWInfo> hwDefaultInfos;
    List<HWInfo> hwBackupInfos;
    List<String> hotwords;
    List<String> hotwordBackup;
    Map<String, List<TopSiteInfo>> topSiteMap;
    Map<String, List<TopSiteInfo>> topSiteBackupMap;

    /**
     * 本地搜索配置初始化
     * @param context 上下文
     */
    public LocalSearchStore(Context context) {
        this.context = context.getApplicationContext();
        this.seMap = new HashMap<String, SeInfoGroup>();
        this.hwInfos = new ArrayList<HWInfo>();
        this.hwDefaultInfos = new ArrayList<HWInfo>();
        this.hotwords = new ArrayList<String >();
        this.topSiteMap = new HashMap<String, List<TopSiteInfo>>();
        this.seBackupMap = new HashMap<String, SeInfoGroup>();
        this.topSiteBackupMap = new HashMap<String, List<TopSiteInfo>>();
        this.hwTargetInfos = new ArrayList<HWInfo>();
        this.hwBackupInfos = new ArrayList<HWInfo>();
        this.hotwordBackup = new ArrayList<String>();
    }

    /**
     * Returns 0 when the encrypted file is written and -1 otherwise. Any existing file is read,
     * merged with remoteJson for the first requested position, and deleted before the new content
     * is saved. If the file cannot be opened or the merge yields an empty string, remoteJson is
     * saved unmerged.
     */
    public final int saveSearchDb(Context context, String remoteJson) {
        File file = context.getFileStreamPath("se_hw.db");
        String dbJson = null;
        if (file.exists()) {
            String localJson = null;
            try {
                localJson = SearchConfig.readEncrypted(new FileInputStream(file));
                dbJson = SearchConfig.mergeConfig(localJson, remoteJson, SearchClientInfo.getInstance(this.context).getFirstPos());
            } catch (FileNotFoundException e) {
            }
            file.delete();
        }
        if (!TextUtils.isEmpty(dbJson)) {
            remoteJson = dbJson;
        }
        return SearchConfig.saveEncryptedFile(context, remoteJson, "se_hw.db") == 0?0:-1;
    }

    /**
     * Returns a copy made while holding the list's lock, or null rather than an empty list when
     * there are no entries, so callers must test for null.
     */
    public final List<HWInfo> getHwInfos() {
        List<HWInfo> hwInfos = null;
        if (this.hwInfos != null && this.hwInfos.size() != 0) {
            synchronized (this.hwInfos) {
                hwInfos = new ArrayList<HWInfo>(this.hwInfos.size());
                hwInfos.addAll(this.hwInfos);
            }
        }
        return hwInfos;
    }
}
