/*
 * A clickable, pill-styled TextView that stores a trend keyword with an optional jump URL, type
 * and comment. On a click it passes its stored keyword to the trends controller. Both constructors
 * apply the same defaults: 14sp text, day colour and background, centred text, and itself as click
 * listener. SearchClassifyView overrides the colours for night mode.
 */
package com.torravex.suggestion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import unnamed.SearchResources;
import unnamed.SearchTrendsController;

public class SearchTrendsTextView extends TextView implements View.OnClickListener {
    private SearchTrendsController trendsController;
    /**
     * Kept apart from the displayed text; onClick reports this value rather than getText(), so
     * callers set both, as SearchClassifyView does.
     */
    private String trendsText;
    private String jumpUrl;
    private int type;
    private String comment;

    public SearchTrendsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.trendsText = "";
        this.jumpUrl = null;
        this.type = 0;
        this.comment = "";
        setClickable(true);
        // The single-argument setTextSize is in sp, the same 14sp that SearchClassifyView measures
        // with when it wraps rows.
        setTextSize(14.0f);
        setTextColor(-12303292);
        setBackgroundResource(SearchResources.drawable.search_hotword_bg);
        setGravity(Gravity.CENTER);
        // The view is its own click listener, so setting another listener replaces the forwarding
        // in onClick.
        setOnClickListener(this);
    }

    public SearchTrendsTextView(Context context) {
        super(context);
        this.trendsText = "";
        this.jumpUrl = null;
        this.type = 0;
        this.comment = "";
        setClickable(true);
        setTextSize(14.0f);
        setTextColor(-12303292);
        setBackgroundResource(SearchResources.drawable.search_hotword_bg);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    public void setTrendsController(SearchTrendsController clickHolder) {
        this.trendsController = clickHolder;
    }

    public final void setTrendsText(String text) {
        this.trendsText = text;
    }

    public final String getTrendsText() {
        return this.trendsText;
    }

    public final void setJumpUrl(String url) {
        this.jumpUrl = url;
    }

    public final String getJumpUrl() {
        return this.jumpUrl;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final String getComment() {
        return this.comment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // With no controller set, a click does nothing beyond the normal pressed-state feedback.
        if (v != null && this.trendsController != null) {
            this.trendsController.onTrendSelected(this.trendsText);
        }
    }
}
