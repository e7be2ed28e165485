package com.selvivo.browser.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

/** The card that tells a download has finished: file icon, name, a line of text and a button. */
public class DownloadCompletedNotifyView extends LinearLayout {
    public interface OnCompleteClickListener {
        void onCompleteClick();
    }

    public final Context context;
    public ImageView iconView;
    public TextView titleView;
    public TextView nameView;
    public TextView summaryView;
    public Button actionButton;
    public String fileName;
    public String filePath;
    public int fileType;
    public boolean isHandled;
    public boolean expanded;

    public DownloadCompletedNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.download_notify_icon);
        titleView = findViewById(R.id.download_notify_title);
        nameView = findViewById(R.id.download_notify_name);
        summaryView = nameView;
        actionButton = findViewById(R.id.download_notify_action);
    }
}
