package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.goldeness.browser.R;

import unnamed.DownloadNotifyCallback;

/** Shown once when speed mode is first turned on; its button closes it through the callback. */
public class SpeedModeTipLayout extends FrameLayout {
    public SpeedModeTipView tipView;
    private DownloadNotifyCallback callback;

    public SpeedModeTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipView = findViewById(R.id.speed_mode_tip_view);
        tipView.actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDownloadNotify();
                }
            }
        });
    }

    public void setNotifyClickCallback(DownloadNotifyCallback callback) {
        this.callback = callback;
    }
}
