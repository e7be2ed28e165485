/*
 * A FrameLayout that holds a single AssistInputBar, built in code once the layout has inflated,
 * and passes the UI controller and the add-top-site callback straight through to it.
 */
package com.selvivo.browser.recommendwebsites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selvivo.browser.homepage.HomeTopSiteAddActivity;
import com.selvivo.browser.widgets.AssistInputBar;

import unnamed.WebViewHost;

public class InputBarRecommendView extends FrameLayout {
    /**
     * Null until onFinishInflate runs, and both setters dereference it, so they may be called only
     * on an inflated view.
     */
    private AssistInputBar assistInputBar;

    public InputBarRecommendView(Context context) {
        super(context);
    }

    public InputBarRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        assistInputBar = new AssistInputBar(getContext());
        addView(assistInputBar);
    }

    public void setUiController(WebViewHost webViewHost) {
        assistInputBar.setUiController(webViewHost);
    }

    public void setAddTopSiteCallback(HomeTopSiteAddActivity.AddTopSiteCallback addTopSiteCallback) {
        assistInputBar.setAddTopSiteCallback(addTopSiteCallback);
    }
}
