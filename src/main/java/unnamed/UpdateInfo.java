package unnamed;

import com.nox.data.NoxInfo;

import java.io.File;

/**
 * The browser updater's view of the offer for this app, with the strings and service of its
 * configuration.
 */
public final class UpdateInfo {
    public final NoxInfo info;
    public final AbstractServiceConfig config;
    public final String title;
    public final String description;
    /** Where the offer's banner image is kept once downloaded. */
    public final String imagePath;
    public final int versionCode;
    /** Shown while the download has not finished. */
    public final int messageResId;

    UpdateInfo(NoxInfo info, AbstractServiceConfig config) {
        this.info = info;
        this.config = config;
        title = info.f;
        description = info.g;
        versionCode = info.versionCode;
        messageResId = config.values.startDownloadTextRes;
        imagePath = new File(ApkFiles.dir(), info.packageName + "-" + info.versionCode + ".img").getPath();
    }

    public boolean hasNewVersion() {
        return info.hasUpdate();
    }

    /** Action 1 of the server marks an update that must be installed. */
    public boolean isForceUpdate() {
        return info.v == 1;
    }

    public boolean isDownloaded() {
        return info.isInstallable();
    }
}
