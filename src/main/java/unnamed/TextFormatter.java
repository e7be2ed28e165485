package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Texts the feed shows for times.
 */
public final class TextFormatter {

    /** "5 minutes ago" style text for a time in milliseconds. */
    public static CharSequence formatTime(Context context, long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }
}
