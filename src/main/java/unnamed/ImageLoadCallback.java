package unnamed;

/**
 * Told whether a remote image view got its picture.
 */
public interface ImageLoadCallback {
    void onLoadFinished(boolean success);
}
