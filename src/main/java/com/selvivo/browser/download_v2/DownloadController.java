package com.selvivo.browser.download_v2;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.URLUtil;

import com.apollo.downloadlibrary.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AssetPathUtil;
import unnamed.BrowserSettings;
import unnamed.BrowserView;
import unnamed.DialogManager;
import unnamed.DownloadContract;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadNameDialog;
import unnamed.StorageDirProvider;
import unnamed.StorageUtils;

/**
 * Starts the browser's downloads and keeps their name dialogs: a page's download link shows the
 * dialog, whose right button files the download in the download table for the download engine.
 * The window shows the flight and, when a download of this controller completes, its file.
 */
public final class DownloadController implements DownloadListener {
    private final Context context;
    public BrowserView browserView;
    public BrowserView listener;
    public final List<DownloadNameDialog> dialogs = new ArrayList<>();
    private final Set<Long> started = new HashSet<>();

    public DownloadController(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onDownloadStart(final Activity activity, final String url, final String userAgent,
                                final String contentDisposition, final String mimeType, final long contentLength, boolean nightMode) {
        final DownloadNameDialog dialog = new DownloadNameDialog(activity, nightMode);
        dialog.firstRowValueView.setText(URLUtil.guessFileName(url, contentDisposition, mimeType));
        if (contentLength > 0) {
            dialog.secondRowLayout.setVisibility(View.VISIBLE);
            dialog.secondRowValueView.setText(Formatter.formatFileSize(activity, contentLength));
        }
        dialog.leftButton.setOnClickListener(v -> DialogManager.dismiss(dialog));
        dialog.rightButton.setOnClickListener(v -> {
            DialogManager.dismiss(dialog);
            String dir = AssetPathUtil.getDownloadPath(activity);
            if (StorageUtils.hasEnoughSpace(activity, dir, Math.max(contentLength, 0))) {
                startDownload(new DownloadInfo(context, url, mimeType, userAgent, contentDisposition, dialog.getFileName(),
                        contentLength, dir, null), true);
            }
        });
        dialog.setOnDismissListener(d -> dialogs.remove(dialog));
        dialogs.add(dialog);
        DialogManager.show(dialog);
    }

    /** Files the download, into info.savePath under info.fileName, for the download engine. */
    public void startDownload(DownloadInfo info, boolean showFlight) {
        ContentValues values = new ContentValues();
        values.put("uri", info.url);
        values.put("hint", new File(info.savePath, info.fileName).getPath());
        values.put("mimetype", info.mimeType);
        values.put("useragent", info.userAgent);
        values.put("referer", info.referer);
        values.put("priority", info.priority);
        Uri row = context.getContentResolver().insert(DownloadContract.Downloads.getContentUri(context), values);
        if (row == null) {
            return;
        }
        started.add(ContentUris.parseId(row));
        if (!DownloadManager.getInstance().listeners.contains(this)) {
            DownloadManager.getInstance().listeners.add(this);
        }
        BrowserSettings.getInstance(context).setStartDownload(true);
        BrowserView view = listener != null ? listener : browserView;
        if (showFlight && view != null) {
            view.showDownloadBall();
        }
    }

    /** 0 an app, 1 a picture, 2 audio, 3 video, 4 any other file: the notice's icon and action. */
    private static int fileType(String mimeType) {
        if (mimeType == null) {
            return 4;
        }
        if (mimeType.equals("application/vnd.android.package-archive")) {
            return 0;
        }
        return mimeType.startsWith("image/") ? 1 : mimeType.startsWith("audio/") ? 2 : mimeType.startsWith("video/") ? 3 : 4;
    }

    private void finished(DownloadTask task) {
        started.remove(task.mId);
        if (started.isEmpty()) {
            DownloadManager.getInstance().listeners.remove(this);
        }
    }

    @Override
    public void onCompleted(DownloadTask task) {
        BrowserView view = listener != null ? listener : browserView;
        if (started.contains(task.mId) && view != null && task.mFileName != null) {
            File file = new File(task.mFileName);
            view.onDownloadComplete(file.getParent(), file.getName(), fileType(StorageDirProvider.getMimeType(file.getName())), (int) task.mId);
        }
        finished(task);
    }

    @Override
    public void onFailed(DownloadTask task) {
        finished(task);
    }

    @Override
    public void onCreate(DownloadTask task) {
    }

    @Override
    public void onStart(DownloadTask task) {
    }

    @Override
    public void onProgressChanged(DownloadTask task) {
    }

    @Override
    public void onWaiting(DownloadTask task) {
    }

    @Override
    public void onPausedByUser(DownloadTask task) {
    }
}
