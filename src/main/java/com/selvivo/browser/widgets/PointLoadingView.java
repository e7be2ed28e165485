package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.goldeness.browser.R;

/**
 * A ring of points; the loading dialog turns rotateView while it shows.
 */
public class PointLoadingView extends FrameLayout {
    public final View rotateView;

    public PointLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rotateView = new View(context);
        rotateView.setBackgroundResource(R.drawable.loading_points);
        addView(rotateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
