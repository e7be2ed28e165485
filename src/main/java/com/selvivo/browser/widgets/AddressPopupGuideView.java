package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The one-time hint that points at the address bar's menu button; a tap dismisses it. */
public class AddressPopupGuideView extends FrameLayout implements View.OnClickListener {
    public interface GuideListener {
        default void onDismiss() {
        }
    }

    private GuideListener dismissListener;

    public AddressPopupGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setDismissListener(GuideListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
