package com.apollo.downloadlibrary;

import android.content.Context;

/**
 * Stands in for the download library's DownloadInfo (not served by any registry): what one
 * download is, as the browser hands it to the downloader.
 */
public class DownloadInfo {
    public final Context context;
    public final String url;
    public final String mimeType;
    public final String userAgent;
    public final String contentDisposition;
    public final String fileName;
    public final long contentLength;
    public final String savePath;
    public final String referer;
    public int priority;
    /** Kept up to date by the download task: status, HTTP code, error, file, bytes in, bytes in all. */
    public int a;
    public int b;
    public String d;
    public String e;
    public long f;
    public long g;

    public DownloadInfo(Context context, String url, String mimeType, String userAgent, String contentDisposition,
                        String fileName, long contentLength, String savePath, String referer) {
        this.context = context;
        this.url = url;
        this.mimeType = mimeType;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.fileName = fileName;
        this.contentLength = contentLength;
        this.savePath = savePath;
        this.referer = referer;
    }
}
