package com.selvivo.browser.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.homepage.HomeTopSiteAddActivity;

import unnamed.DensityUtils;
import unnamed.WebViewHost;

/**
 * A row of keys over the keyboard for typing addresses: the arrows move the cursor, the others
 * insert their text. They act on the top-site field when that callback is set, else on the
 * address bar.
 */
public class AssistInputBar extends LinearLayout implements View.OnClickListener {
    private static final String[] KEYS = {"\u2190", "www.", ".", "/", ".com", "\u2192"};
    private WebViewHost uiController;
    private HomeTopSiteAddActivity.AddTopSiteCallback addTopSiteCallback;

    public AssistInputBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xfff1f3f4);
        int height = DensityUtils.dpToPx(context, 40);
        for (String key : KEYS) {
            TextView view = new TextView(context);
            view.setText(key);
            view.setTag(key);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(0xff444444);
            view.setOnClickListener(this);
            addView(view, new LayoutParams(0, height, 1));
        }
    }

    public void setUiController(WebViewHost uiController) {
        this.uiController = uiController;
    }

    public void setAddTopSiteCallback(HomeTopSiteAddActivity.AddTopSiteCallback callback) {
        this.addTopSiteCallback = callback;
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        int move = key.equals(KEYS[0]) ? -1 : key.equals(KEYS[KEYS.length - 1]) ? 1 : 0;
        if (addTopSiteCallback != null) {
            if (move != 0) {
                addTopSiteCallback.moveCursor(move);
            } else {
                addTopSiteCallback.insertText(key);
            }
        } else if (uiController != null) {
            if (move != 0) {
                uiController.moveCursor(move);
            } else {
                uiController.appendSuggestion(key);
            }
        }
    }
}
