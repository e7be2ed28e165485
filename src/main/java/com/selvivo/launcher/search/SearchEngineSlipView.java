package com.selvivo.launcher.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.goldeness.browser.R;

/**
 * The address bar's search engine button: the chosen engine's icon; a tap opens the engine menu.
 */
public class SearchEngineSlipView extends FrameLayout {
    public ImageView engineIcon;
    public Switcher engineSwitcher = new Switcher();

    public SearchEngineSlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        engineIcon = new ImageView(context);
        engineIcon.setImageResource(R.drawable.search_icon);
        addView(engineIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Which engine of the list the button stands for. */
    public final class Switcher {
        public int selectedIndex;

        public void setSelectedIndex(int index) {
            selectedIndex = index;
            setContentDescription("search engine " + (index + 1));
        }
    }
}
