package com.selvivo.nativenews.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The line under a news title: its label in the label's colour, its source and, when asked, how
 * long ago it was published.
 */
public class DescLine extends TextView {
    private boolean showPublishTime = true;

    public DescLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowPublishTime(boolean show) {
        showPublishTime = show;
    }

    public void setDescInfo(String source, String sourceIcon, long createTime, String label, int labelColor) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(label)) {
            text.append(label);
            text.setSpan(new ForegroundColorSpan(labelColor | 0xFF000000), 0, label.length(), 0);
            text.append("  ");
        }
        if (!TextUtils.isEmpty(source)) {
            text.append(source).append("  ");
        }
        if (showPublishTime && createTime > 0) {
            text.append(DateUtils.getRelativeTimeSpanString(createTime));
        }
        setText(text);
    }
}
