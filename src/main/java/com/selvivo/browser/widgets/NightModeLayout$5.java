package com.selvivo.browser.widgets;

import android.view.animation.Animation;

/** The day picture has landed: as NightModeLayout$3, for leaving night mode. */
public final class NightModeLayout$5 extends NightModeLayout$3 {
    public NightModeLayout$5(NightModeLayout layout, boolean enterNight, Animation fadeOut) {
        super(layout, enterNight, fadeOut);
    }
}
