package com.selvivo.browser.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, the selected one drawn solid.
 */
public class SuperBrowserViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selected;
    private boolean nightMode;

    public SuperBrowserViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateSelection(int count, int selected) {
        this.count = count;
        this.selected = selected;
        // a single page needs no indicator
        setVisibility(count > 1 ? VISIBLE : GONE);
        invalidate();
    }

    public final void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 4f;
        float step = r * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            int color = nightMode ? 0xff919ea9 : 0xff4285f4;
            paint.setColor(i == selected ? color : (color & 0x00ffffff) | 0x4d000000);
            canvas.drawCircle(x + i * step, getHeight() / 2f, r, paint);
        }
    }
}
