package com.selvivo.browser.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.goldeness.browser.R;

import unnamed.DownloadNotifyCallback;

/**
 * Holds the download-complete card at the bottom of the window. The card's button goes to the
 * click listener, a tap beside it to the notify callback.
 */
public class DownloadCompleteNotifyLayout extends FrameLayout {
    public DownloadCompletedNotifyView notifyView;
    private DownloadNotifyCallback notifyCallback;

    public DownloadCompleteNotifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        notifyView = findViewById(R.id.download_notify_view);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notifyCallback != null) {
                    notifyCallback.onDownloadNotify();
                }
            }
        });
    }

    public void setClickListener(final DownloadCompletedNotifyView.OnCompleteClickListener listener) {
        notifyView.actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyView.isHandled = true;
                listener.onCompleteClick();
            }
        });
    }

    public void setDownloadNotifyClickCallback(DownloadNotifyCallback callback) {
        notifyCallback = callback;
    }

    public void applyNightMode(boolean nightMode) {
        notifyView.setBackgroundColor(nightMode ? 0xff202020 : 0xffffffff);
    }
}
