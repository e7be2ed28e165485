package com.selvivo.browser.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

/**
 * The one-line tip over a web page that announces the top ad: it fades in a few times and scrolls
 * a title too long for it.
 */
public class WebTopAdTip extends FrameLayout {
    public TextView titleView;
    public int textWidth;
    public int scrollOffset;
    public int showTimes = 3;
    public boolean cancelled;
    public final ValueAnimator scrollAnimator = ValueAnimator.ofFloat(0f, 0f);
    public final ValueAnimator showAnimator = ValueAnimator.ofFloat(0f, 1f);

    public WebTopAdTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.web_top_ad_tip, this);
        titleView = findViewById(R.id.ad_tip_title);
        scrollAnimator.addUpdateListener(a -> {
            scrollOffset = ((Float) a.getAnimatedValue()).intValue();
            titleView.setTranslationX(scrollOffset);
        });
        showAnimator.addUpdateListener(a -> setAlpha((Float) a.getAnimatedValue()));
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                showTimes--;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && textWidth > 0) {
                    scrollAnimator.start();
                }
            }
        });
    }

    /** The width of the title's text, by which it scrolls. */
    public int getTextWidth() {
        return (int) titleView.getPaint().measureText(titleView.getText().toString());
    }

    public void stopScroll() {
        scrollAnimator.cancel();
        scrollOffset = 0;
        titleView.setTranslationX(0);
    }

    public void cancel() {
        cancelled = true;
        showAnimator.cancel();
        stopScroll();
    }

    public void dismiss() {
        cancel();
        showTimes = 0;
    }

    public void hideTip() {
        dismiss();
        setVisibility(GONE);
    }

    public void applyNightMode(boolean night) {
        setBackgroundColor(night ? 0xFF2B2B2B : 0xFFFFF8E1);
        titleView.setTextColor(night ? 0xFFBDBDBD : 0xFF212121);
    }
}
