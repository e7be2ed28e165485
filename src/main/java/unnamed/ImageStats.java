package unnamed;

/** The statistics line of one notification image load (1 loaded, 0 failed). */
public final class ImageStats {

    public static String describe(long timestamp, String url, int loaded) {
        return timestamp + "|" + url + "|" + loaded;
    }
}
