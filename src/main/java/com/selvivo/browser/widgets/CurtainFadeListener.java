package com.selvivo.browser.widgets;

import android.view.View;
import android.view.animation.Animation;

/** End of the curtain's fade: the curtain and the entered picture go away. */
public final class CurtainFadeListener implements Animation.AnimationListener {
    final NightModeLayout layout;
    final boolean enterNight;

    public CurtainFadeListener(NightModeLayout layout, boolean enterNight) {
        this.layout = layout;
        this.enterNight = enterNight;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        (enterNight ? layout.nightEnterView : layout.dayEnterView).setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
