package com.selvivo.browser.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

/**
 * The ball that flies from the tapped download link to the tab button: a head circle with a
 * shrinking tail, ending in a circle at the bottom.
 */
public class DownloadBall extends View {
    public static final class BallPaint extends Paint {
        public BallPaint() {
            super(ANTI_ALIAS_FLAG);
            setStyle(Style.FILL);
        }
    }

    public PointF startPoint = new PointF();
    public PointF endPoint = new PointF();
    public PointF endBottomPoint = new PointF();
    public PointF lastPoint;
    public BallPaint headPaint;
    public BallPaint tailPaint;
    public BallPaint arrowPaint;
    public BallPaint circlePaint;
    public int color = Color.rgb(0x2d, 0x8c, 0xf0);
    public float initialRadius;
    public float initialTailRadius;
    public float currentRadius;
    public float currentTailRadius;
    public boolean moving;
    public boolean arrived;
    public boolean showHead;
    public boolean finished;
    private final PointF position = new PointF();
    private ValueAnimator flight;

    public DownloadBall(Context context) {
        super(context);
    }

    public void setRadius(float radius) {
        initialRadius = radius;
        initialTailRadius = radius / 2;
        currentRadius = radius;
        currentTailRadius = initialTailRadius;
    }

    /** Stops a flight in progress; the next flight starts from the new start point. */
    public void reset() {
        if (flight != null) {
            flight.cancel();
        }
        flight = ValueAnimator.ofFloat(0f, 1f);
        flight.setDuration(600);
        flight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                lastPoint = new PointF(position.x, position.y);
                position.set(startPoint.x + (endPoint.x - startPoint.x) * fraction, startPoint.y + (endPoint.y - startPoint.y) * fraction);
                currentTailRadius = initialTailRadius * (1 - fraction);
                arrived = fraction >= 1f;
                moving = !arrived;
                finished = arrived;
                invalidate();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (flight != null && moving && !flight.isStarted()) {
            position.set(startPoint.x, startPoint.y);
            flight.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (headPaint == null) {
            return;
        }
        if (lastPoint != null && !arrived) {
            canvas.drawCircle(lastPoint.x, lastPoint.y, currentTailRadius, tailPaint);
        }
        if (showHead) {
            PointF p = arrived ? endBottomPoint : position;
            canvas.drawCircle(p.x, p.y, currentRadius, headPaint);
        }
    }

    public void release() {
        if (flight != null) {
            flight.cancel();
            flight = null;
        }
    }
}
