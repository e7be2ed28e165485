package unnamed;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/** Window flags and colour strings for the browser's screens. */
public final class WindowUtils {
    public static void setFullScreen(Window window, boolean fullScreen) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** "#rrggbb" or "#aarrggbb"; -1 (white) when the text is no colour. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return -1;
        }
    }

    /** A news or page window follows the browser's full-screen setting. */
    public static void applyWindowStyle(Window window) {
        setFullScreen(window, BrowserSettings.getInstance(window.getContext()).fullscreenMode);
    }
}
