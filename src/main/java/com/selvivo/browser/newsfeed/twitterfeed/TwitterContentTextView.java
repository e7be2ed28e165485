package com.selvivo.browser.newsfeed.twitterfeed;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A tweet's text: a tap on one of its links opens the link, a tap elsewhere counts as a tap on
 * the tweet.
 */
public class TwitterContentTextView extends TextView {

    public TwitterContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (text instanceof Spannable && getMovementMethod() != null && getLayout() != null
                && getMovementMethod().onTouchEvent(this, (Spannable) text, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
