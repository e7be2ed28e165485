package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

/** The speed mode tip's card: title, message and the button that closes it. */
public class SpeedModeTipView extends LinearLayout {
    public TextView titleView;
    public TextView messageView;
    public TextView actionView;

    public SpeedModeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.speed_mode_tip_title);
        messageView = findViewById(R.id.speed_mode_tip_message);
        actionView = findViewById(R.id.speed_mode_tip_action);
    }
}
