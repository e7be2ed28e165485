package com.selvivo.browser.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

import unnamed.UiController;

/**
 * The strip under the address bar that tells the result of the site safety check. It fades in and
 * hides itself after a few seconds.
 */
public class SecurityToast extends LinearLayout {
    public final Context context;
    public View backgroundView;
    public ImageView iconView;
    public TextView messageView;
    public ObjectAnimator showAnimator;
    public Handler handler = new Handler();
    public boolean debug;
    public boolean disabled;
    public boolean isSafe;
    public int checkResult;
    public int securityType;
    private UiController uiController;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SecurityToast(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backgroundView = this;
        iconView = findViewById(R.id.security_toast_icon);
        messageView = findViewById(R.id.security_toast_message);
        showAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        showAnimator.setDuration(300);
        showAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 3000);
            }
        });
    }

    public void setUIController(UiController uiController) {
        this.uiController = uiController;
    }

    public void setToastBackgroundColor(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    /** Malicious or phishing: the warning colour and icon, kept until the user touches the page. */
    public void showWarningStyle() {
        isSafe = false;
        securityType = 2;
        setBackgroundColor(getResources().getColor(R.color.check_address_danger_background_color));
        iconView.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void dismiss() {
        handler.removeCallbacks(hideRunnable);
        setVisibility(GONE);
    }
}
