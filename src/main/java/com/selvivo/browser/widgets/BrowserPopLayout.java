package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.goldeness.browser.R;

/** The card that pops up over the page, used for the clean-cache offer and its progress. */
public class BrowserPopLayout extends FrameLayout {
    /** The card itself: picture, title, message, a progress bar and one action button. */
    public static final class PopView extends LinearLayout {
        private ImageView imageView;
        private TextView titleView;
        private TextView messageView;
        private ProgressBar progressBar;
        private Button actionButton;

        public PopView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            imageView = findViewById(R.id.pop_view_image);
            titleView = findViewById(R.id.pop_view_title);
            messageView = findViewById(R.id.pop_view_message);
            progressBar = findViewById(R.id.pop_view_progress);
            actionButton = findViewById(R.id.pop_view_action);
        }

        public void setImageView(int resId) {
            imageView.setImageResource(resId);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setMessage(String message) {
            messageView.setText(message);
        }

        public void setProgress(int progress) {
            progressBar.setProgress(progress);
        }

        /** The button's word; while working it is disabled and the progress bar shows. */
        public void setActionText(int resId, boolean working) {
            actionButton.setText(resId);
            actionButton.setEnabled(!working);
            progressBar.setVisibility(working ? VISIBLE : GONE);
        }

        @Override
        public void setOnClickListener(OnClickListener listener) {
            actionButton.setOnClickListener(listener);
        }
    }

    public PopView popView;

    public BrowserPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        popView = findViewById(R.id.pop_view);
    }

    public void applyNightMode(boolean nightMode) {
        popView.setBackgroundColor(nightMode ? 0xff202020 : 0xffffffff);
    }
}
