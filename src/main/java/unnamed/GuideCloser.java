package unnamed;

import android.content.Context;

import org.galvalor.sdk.activity.DismissActivity;

/**
 * Closing a guide opened from the locker brings the locker back while the screen is locked.
 */
public final class GuideCloser {

    public static void closeGuide(Context context) {
        DismissActivity.start(context);
    }
}
