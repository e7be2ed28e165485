package unnamed;

/** One download as the core service tracks it. */
public final class DownloadInfo {
    public long id;
    public long lastMod;
    public String packageName;
    public int uid;
    public String uri;
    public String mimeType;
    public String cookies;
    public String referer;
    public String userAgent;
    public String fileName;
    /** 1xx while waiting or running, 200 and above once finished. */
    public int status;
    public long currentBytes;
    public long totalBytes;
    public int numFailed;
    public int retryAfter;
    public int priority;
}
