package com.selvivo.browser.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The circle behind the menu's close button: it grows from a centre point to the bar's height when
 * the menu opens, leaving the bar's Exit and Settings in sight, and shrinks back when it closes.
 */
public class HomeCircleMenuButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float radius;
    private long duration = 200;

    public HomeCircleMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
    }

    public final void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void startExpandAnimation() {
        animateRadius(0, maxRadius());
    }

    public final void startCollapseAnimation() {
        animateRadius(radius > 0 ? radius : maxRadius(), 0);
    }

    private float maxRadius() {
        return centerY;
    }

    private void animateRadius(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
