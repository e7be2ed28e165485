/*
 * Turns download broadcasts into listener callbacks: each intent carries a DownloadTask under a
 * fixed extra key, and its action string picks which DownloadListener method every listener in the
 * DownloadManager singleton receives. createDownloadIntentFilter builds the filter this receiver
 * is registered with, so its action set and the branches in onReceive must stay in step.
 */
package com.selvivo.browser.download_v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.DownloadListener;
import unnamed.DownloadManager;

public class DownloadCallbackReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Intents with a missing or empty action, or with no task extra, are dropped before any
        // listener is touched.
        if (action == null || "".equals(action)) {
            return;
        }
        DownloadTask task = intent.getParcelableExtra("extra_download_task_wrapper");
        if (task == null) {
            return;
        }
        // The listener list is read from the singleton at delivery time, so changes to it take
        // effect on the next broadcast.
        for (DownloadListener observer : DownloadManager.getInstance().listeners) {
            // A null entry returns from onReceive, so listeners after it in the list get nothing
            // for this broadcast.
            if (observer == null) {
                return;
            }
            else if (action.equals("goldeness_browser_download_completed")) {
                observer.onCompleted(task);
            } else if (action.equals("goldeness_browser_download_failed")) {
                observer.onFailed(task);
            } else if (action.equals("goldeness_browser_download_progress_changed")) {
                observer.onProgressChanged(task);
            } else if (action.equals("goldeness_browser_download_waiting")) {
                observer.onWaiting(task);
            } else if (action.equals("goldeness_browser_paused_by_user")) {
                observer.onPausedByUser(task);
            }
            else if (!action.equals("goldeness_browser_download_cancel")) {
                if (action.equals("goldeness_browser_download_create")) {
                    observer.onCreate(task);
                } else if (action.equals("goldeness_browser_download_start")) {
                    observer.onStart(task);
                } else action.equals("goldeness_browser_download_pending");
            }
        }
    }

    /**
     * Nine actions are registered here, and onReceive maps seven of them to callbacks.
     */
    public static IntentFilter createDownloadIntentFilter() {
        IntentFilter filter = new IntentFilter("goldeness_browser_download_completed");
        filter.addAction("goldeness_browser_download_failed");
        filter.addAction("goldeness_browser_download_progress_changed");
        filter.addAction("goldeness_browser_download_waiting");
        filter.addAction("goldeness_browser_paused_by_user");
        filter.addAction("goldeness_browser_download_cancel");
        filter.addAction("goldeness_browser_download_create");
        filter.addAction("goldeness_browser_download_start");
        filter.addAction("goldeness_browser_download_pending");
        return filter;
    }
}
