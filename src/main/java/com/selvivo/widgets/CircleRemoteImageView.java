package com.selvivo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import org.uma.graphics.view.RemoteImageView;

/**
 * A remote image clipped to a circle, as for user avatars.
 */
public class CircleRemoteImageView extends RemoteImageView {
    private final Path clip = new Path();

    public CircleRemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
