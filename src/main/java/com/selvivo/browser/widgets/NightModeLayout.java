package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.goldeness.browser.R;

import unnamed.BrowserContentController;

/**
 * The curtain that plays when night mode is switched: the old mode's picture slides out while
 * the new one slides in, then the window takes the new colours and the curtain fades away.
 */
public class NightModeLayout extends FrameLayout {
    public final Context context;
    public View dayEnterView;
    public View dayExitView;
    public View nightEnterView;
    public View nightExitView;
    BrowserContentController mainUi;

    public NightModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dayEnterView = findViewById(R.id.night_mode_day_enter);
        dayExitView = findViewById(R.id.night_mode_day_exit);
        nightEnterView = findViewById(R.id.night_mode_night_enter);
        nightExitView = findViewById(R.id.night_mode_night_exit);
    }

    public void setApusMainUi(BrowserContentController mainUi) {
        this.mainUi = mainUi;
    }
}
