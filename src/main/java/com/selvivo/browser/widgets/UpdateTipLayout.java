package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The bar that says an update of the app is ready; a tap on it hides it. */
public class UpdateTipLayout extends LinearLayout implements View.OnClickListener {
    public UpdateTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setVisibility(GONE);
    }
}
