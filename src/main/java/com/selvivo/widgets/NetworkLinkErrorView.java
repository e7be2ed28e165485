package com.selvivo.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

/** Shown over the page when it failed to load, with a button to load it again. */
public class NetworkLinkErrorView extends LinearLayout {
    public interface RefreshListener {
        void onRefresh();
    }

    /** The error page's content, whose picture the tab screen shows. */
    public final class ContentLayout {
        Bitmap thumbnail;

        public void refreshThumbnail() {
            if (getWidth() > 0 && getHeight() > 0) {
                thumbnail = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
                draw(new Canvas(thumbnail));
            }
        }
    }

    public final ContentLayout contentLayout = new ContentLayout();
    public TextView retryButton;

    public NetworkLinkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        retryButton = findViewById(R.id.network_error_refresh);
    }

    public void setRefreshBtnClickListener(final RefreshListener listener) {
        findViewById(R.id.network_error_refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateState(false, false);
                listener.onRefresh();
            }
        });
    }

    public void updateState(boolean show, boolean nightMode) {
        setVisibility(show ? VISIBLE : GONE);
        setBackgroundColor(nightMode ? 0xff000000 : 0xffffffff);
    }

    public Bitmap getThumbnail() {
        return contentLayout.thumbnail;
    }
}
