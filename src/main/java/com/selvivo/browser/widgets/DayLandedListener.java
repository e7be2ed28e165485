package com.selvivo.browser.widgets;

import android.view.animation.Animation;

/** The day picture has landed: as ModeLandedListener, for leaving night mode. */
public final class DayLandedListener extends ModeLandedListener {
    public DayLandedListener(NightModeLayout layout, boolean enterNight, Animation fadeOut) {
        super(layout, enterNight, fadeOut);
    }
}
