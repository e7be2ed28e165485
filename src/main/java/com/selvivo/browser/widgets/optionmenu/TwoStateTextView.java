/*
 * Draws a menu entry whose text color, top icon tint and a filled circle behind the icon follow a
 * display mode and an on/off state. A caller first sets the icon id with setIconRes, then calls
 * applyMode(mode, selected), which picks a cached ColorStateList for the text, filters the icon
 * and stores the circle color. onDraw paints that circle before the normal TextView drawing, so
 * the text and icon sit on top of it.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.goldeness.browser.R;

import unnamed.DensityUtils;

public class TwoStateTextView extends TextView {

    /**
     * Built on first use in applyMode and reused after that: onColors serves mode 2, offColors
     * mode 3 and nightColors mode 1.
     */
    private ColorStateList onColors;
    private ColorStateList offColors;
    private ColorStateList nightColors;
    private int normalTextColor;
    private int disabledTint;
    private Resources resources;
    private int iconRes;
    private int selectedTint;
    private int currentTint;
    private int dimColor;

    public TwoStateTextView(Context context) {
        super(context);
        initDefaults();
    }

    public TwoStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    private void initDefaults() {
        resources = getResources();
        normalTextColor = 0xFF787878;
        dimColor = 0x80919EA9;
        disabledTint = 0x80FFFFFF;
        selectedTint = resources.getColor(R.color.menu_icon_select);
        circleRadius = DensityUtils.dpToPx(getContext(), 20.0F);
    }

    /**
     * Holds 20 dp in pixels and serves as both the circle's radius and its center y, so the circle
     * touches the view's top edge.
     */
    private int circleRadius;

    public final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        if (resources == null)
            return;
    }

    public final void applyMode(int displayMode, boolean selected) {
        // Loads the drawable for iconRes, so setIconRes must first be called with a valid id; an
        // id of 0 makes getDrawable throw.
        Drawable icon = resources.getDrawable(iconRes);
        switch (displayMode) {
            case 1:
                if (nightColors == null) {
                    // State sets are checked in order, so pressed or selected take selectedTint
                    // and the empty set at the end matches every other state.
                    int[][] colorStates = {
                            {android.R.attr.state_pressed},
                            {android.R.attr.state_selected},
                            {}
                    };
                    int[] colors = {
                            selectedTint, selectedTint, 0x80919EA9
                    };
                    nightColors = new ColorStateList(colorStates, colors);
                }
                setTextColor(nightColors);
                // selected changes only the icon filter and circle tint; the text takes its
                // selected color only when the view's own selected state is set.
                if (selected) {
                    // MULTIPLY by opaque white leaves the icon's colors as they are; only mode 3
                    // when not selected darkens it with normalTextColor.
                    icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
                    currentTint = selectedTint;
                } else {
                    icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
                    currentTint = 0xFF888888;
                }
                break;
            case 2:
                if (onColors == null) {
                    int[][] colorStates = {
                            {android.R.attr.state_pressed},
                            {android.R.attr.state_selected},
                            {}
                    };
                    int[] colors = {
                            selectedTint, selectedTint, disabledTint
                    };
                    onColors = new ColorStateList(colorStates, colors);
                }
                setTextColor(onColors);
                if (selected) {
                    icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
                    currentTint = selectedTint;
                } else {
                    icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
                    currentTint = 0xFF888888;
                }
                break;
            case 3:
                if (offColors == null) {
                    int[][] colorStates = {
                            {android.R.attr.state_pressed},
                            {android.R.attr.state_selected},
                            {}
                    };
                    int[] colors = {
                            selectedTint, selectedTint, normalTextColor
                    };
                    offColors = new ColorStateList(colorStates, colors);
                }
                setTextColor(offColors);
                if (selected) {
                    icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
                    currentTint = selectedTint;
                } else {
                    icon.setColorFilter(normalTextColor, PorterDuff.Mode.MULTIPLY);
                    currentTint = 0xFFFFFFFF;
                }
                break;
        }

        // Any mode other than 1, 2 or 3 skips the switch: the icon is set without a filter, and
        // the text color and circle tint stay as they were.
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(currentTint);
        // The circle is centered horizontally, and drawing it before super.onDraw puts it under
        // the text and icon; a new Paint is built on each draw.
        canvas.drawCircle(getMeasuredWidth() / 2, circleRadius, circleRadius, paint);
        super.onDraw(canvas);
    }
}
