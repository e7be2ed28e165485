package com.selvivo.browser.download_v2;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.apollo.downloadlibrary.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BrowserView;
import unnamed.DownloadNameDialog;

/** Starts the browser's downloads and keeps their name dialogs; the window shows the flight. */
public final class DownloadController {
    private final Context context;
    public BrowserView browserView;
    public BrowserView listener;
    public final List<DownloadNameDialog> dialogs = new ArrayList<>();

    public DownloadController(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Hands the file to the system downloader, into info.savePath under info.fileName. */
    public void startDownload(DownloadInfo info, boolean showFlight) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.url));
        request.setMimeType(info.mimeType);
        if (!TextUtils.isEmpty(info.userAgent)) {
            request.addRequestHeader("User-Agent", info.userAgent);
        }
        if (!TextUtils.isEmpty(info.referer)) {
            request.addRequestHeader("Referer", info.referer);
        }
        request.setDestinationUri(Uri.fromFile(new File(info.savePath, info.fileName)));
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        BrowserView view = listener != null ? listener : browserView;
        if (showFlight && view != null) {
            view.showDownloadBall();
        }
    }
}
