package com.selvivo.browser.weather;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The weather card's moving picture: a sun (1), clouds (2, 3), rain (4), storm (5) or the
 * placeholder (6). The primary animator drifts the sun or clouds, the secondary one lets rain
 * fall.
 */
public class WeatherAnimatorView extends View {
    public ValueAnimator primaryAnimator;
    public ValueAnimator secondaryAnimator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int weatherType = 6;
    private float drift;
    private float fall;

    public WeatherAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryAnimator = loop(6000);
        secondaryAnimator = loop(1000);
    }

    private ValueAnimator loop(long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drift = (Float) primaryAnimator.getAnimatedValue();
                fall = (Float) secondaryAnimator.getAnimatedValue();
                invalidate();
            }
        });
        return animator;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int type) {
        weatherType = type;
        invalidate();
    }

    public void pauseAnimation() {
        primaryAnimator.pause();
        secondaryAnimator.pause();
    }

    public void resumeAnimation() {
        if (!primaryAnimator.isStarted()) {
            primaryAnimator.start();
        }
        primaryAnimator.resume();
        if (weatherType >= 4 && weatherType <= 5) {
            if (!secondaryAnimator.isStarted()) {
                secondaryAnimator.start();
            }
            secondaryAnimator.resume();
        } else {
            secondaryAnimator.cancel();
        }
    }

    public void resetAnimation() {
        primaryAnimator.cancel();
        secondaryAnimator.cancel();
        drift = 0;
        fall = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float r = Math.min(w, h) / 6f;
        float x = w * (0.6f + 0.1f * drift);
        if (weatherType == 1) {
            paint.setColor(0xfff5b400);
            canvas.drawCircle(x, h / 3f, r, paint);
            return;
        }
        paint.setColor(weatherType == 6 ? 0x33ffffff : 0xccffffff);
        canvas.drawCircle(x, h / 3f, r, paint);
        canvas.drawCircle(x + r, h / 3f + r / 3, r * 0.8f, paint);
        if (weatherType == 4 || weatherType == 5) {
            paint.setColor(weatherType == 5 ? 0xff5c6bc0 : 0xff64b5f6);
            for (int i = 0; i < 5; i++) {
                float dx = x - r + i * r / 2;
                float dy = h / 3f + r + (fall + i * 0.2f) % 1f * r * 2;
                canvas.drawRect(dx, dy, dx + 3, dy + r / 2, paint);
            }
        }
    }
}
