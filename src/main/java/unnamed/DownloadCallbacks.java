package unnamed;

/** What a download task tells its owner besides its broadcasts; the browser's tasks have none. */
public interface DownloadCallbacks {
}
