package com.selvivo.launcher.search.browser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view of the search and news pages; its handler runs the view's delayed work. */
public class SearchBrowserView extends WebView {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SearchBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
