package unnamed;

/** A tap on a notice card's button. */
public interface DownloadNotifyCallback {
    void onDownloadNotify();
}
