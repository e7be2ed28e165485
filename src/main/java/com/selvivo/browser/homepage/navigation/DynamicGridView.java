package com.selvivo.browser.homepage.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.GridView;

/** The navigation grid in edit mode: its items wobble while they can be removed. */
public class DynamicGridView extends GridView {
    public boolean editModeEnabled = true;
    public boolean animateInEditMode = true;
    public boolean inEditMode;
    public boolean nightMode;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean supportsAnimation() {
        return true;
    }

    public void startEditAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RotateAnimation wobble = new RotateAnimation(-2f, 2f, child.getWidth() / 2f, child.getHeight() / 2f);
            wobble.setDuration(120);
            wobble.setRepeatMode(Animation.REVERSE);
            wobble.setRepeatCount(Animation.INFINITE);
            child.startAnimation(wobble);
        }
    }

    public void stopEditAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        inEditMode = false;
    }
}
