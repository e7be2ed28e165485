package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Day/night styling of single views. A view in night style is "activated", so its state-list
 * drawables pick their night look; text gets the night or day colour.
 */
public final class ThemeUtils {
    private static final int NIGHT_TEXT = 0xff919ea9;
    private static final int DAY_TEXT = 0xff333333;

    public static void applyNightMode(View view, boolean nightMode) {
        setVisible(view, nightMode);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(nightMode ? NIGHT_TEXT : DAY_TEXT);
        }
    }

    public static void setNightMode(View view, boolean nightMode) {
        applyNightMode(view, nightMode);
    }

    /** Puts the view in (or out of) its night style without hiding it. */
    public static void setVisible(View view, boolean nightMode) {
        if (view != null) {
            view.setActivated(nightMode);
        }
    }

    public static void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static void enableAutoBrightness(Context context) {
        BrightnessController.getInstance(context).setAutoBrightness(context, true);
    }

    public static void disableAutoBrightness(Context context) {
        BrightnessController.getInstance(context).setAutoBrightness(context, false);
    }

    public static void applyTextColor(TextView view, boolean lightTheme) {
        view.setTextColor(lightTheme ? DAY_TEXT : Color.WHITE);
    }

    public static void applyBackground(View view, boolean lightTheme) {
        view.setBackgroundColor(lightTheme ? Color.WHITE : 0xff1b1b1b);
    }
}
