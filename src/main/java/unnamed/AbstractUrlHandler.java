package unnamed;

import android.content.Context;

/**
 * Opens a link that an update offer points to (a page instead of an APK).
 */
public abstract class AbstractUrlHandler {
    public abstract void handle(Context context, String url);
}
