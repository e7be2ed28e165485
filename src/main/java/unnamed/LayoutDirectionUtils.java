package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/** The writing direction of a locale (View.LAYOUT_DIRECTION_LTR or _RTL). */
public final class LayoutDirectionUtils {
    public static int getLayoutDirectionFromLocale(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
