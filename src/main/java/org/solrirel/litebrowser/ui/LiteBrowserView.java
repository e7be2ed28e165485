package org.solrirel.litebrowser.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.solrirel.litebrowser.webview.SolrirelWebView;

import unnamed.LiteBrowserR;

/**
 * Wraps a SolrirelWebView with a progress bar and a hidden error view that the web view toggles.
 */
public class LiteBrowserView extends FrameLayout {

    SolrirelWebView webView;
    private Context mAppContext;
    private View errorView;

    public LiteBrowserView(Context context) {
        super(context);
        initView(context);
    }

    public LiteBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiteBrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Application context is used for the error view so it does not hold the activity.
        mAppContext = context.getApplicationContext();
        inflate(context, LiteBrowserR.layout.lite_browser_view, this);
        webView = findViewById(LiteBrowserR.id.lite_webview);
        BrowserProgressBar browserProgressBar = findViewById(LiteBrowserR.id.browser_progress_bar);
        webView.setProgressBar(browserProgressBar);

        // Inflated with a null parent, so layout params from the error layout root are not
        // applied; addView uses defaults.
        errorView = LayoutInflater.from(mAppContext).inflate(LiteBrowserR.layout.error_view, null);
        errorView.setVisibility(View.GONE);
        addView(errorView);
        webView.setErrorView(errorView);
        View tryAgain = errorView.findViewById(LiteBrowserR.id.error_retry_view);
        if (tryAgain != null) {
            // Retry loads the page again; the load's start hides the error view.
            tryAgain.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.reload();
                }
            });
        }
    }

    public SolrirelWebView getWebView() {
        return webView;
    }

    /**
     * if clients have demands , they can use this method to setCustomErrorView
     * you can find default ErrorView in LiteBrowserR.layout.error_view
     *
     * @param view the view that will be setted
     */
    public void setCustomErrorView(View view) {
        // The replacement takes the previous one's place as the last child, drawn above the web
        // view.
        removeView(errorView);
        this.errorView = view;
        errorView.setVisibility(View.GONE);
        addView(errorView);
        webView.setErrorView(errorView);
    }

}
