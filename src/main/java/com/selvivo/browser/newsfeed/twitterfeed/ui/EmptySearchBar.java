package com.selvivo.browser.newsfeed.twitterfeed.ui;

import android.content.Context;
import android.view.View;

import unnamed.DensityUtils;

/**
 * The place the floating home search bar stands over: a blank row of the bar's height whose
 * position on screen the home page follows.
 */
public class EmptySearchBar extends View {

    public EmptySearchBar(Context context) {
        super(context);
        setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
        setMinimumHeight(DensityUtils.dpToPx(context, 72));
    }
}
