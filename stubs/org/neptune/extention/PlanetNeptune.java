package org.neptune.extention;

import unnamed.UpdateDownloader;

/**
 * Stands in for the Neptune SDK's entry point; its start-of-screen hook does no remote work here,
 * its cloud switches stay off and its download core is the app's own update downloader.
 */
public final class PlanetNeptune {
    private static final PlanetNeptune INSTANCE = new PlanetNeptune();
    public final Config config = new Config();
    public final Core core = new Core();

    public static PlanetNeptune getInstance() {
        return INSTANCE;
    }

    /** The SDK's cloud switches; the stand-in switches none of them on. */
    public static final class Config {
        public boolean isExtraModuleEnabled() {
            return false;
        }
    }

    /** The SDK's download core, which runs the app's own update downloader. */
    public static final class Core {
        private final UpdateDownloader downloadManager = new UpdateDownloader();

        public UpdateDownloader getDownloadManager() {
            return downloadManager;
        }
    }

    public static void c() {
    }
}
