package com.selvivo.browser.newsfeed.twitterfeed.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import unnamed.HomeViewCallback;

/**
 * A link in a tweet (1 a web address, 2 a hashtag, 3 a mention), drawn without underline; a tap
 * opens its page.
 */
public class UrlSpanNoUnderLine extends ClickableSpan {
    public final int type;
    private final String url;
    private final HomeViewCallback listener;

    public UrlSpanNoUnderLine(int type, String url, HomeViewCallback listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onOpenUrl(url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
