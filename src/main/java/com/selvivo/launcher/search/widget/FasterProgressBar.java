package com.selvivo.launcher.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The thin page-load progress bar above a web view. */
public class FasterProgressBar extends ProgressBar {
    public FasterProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
