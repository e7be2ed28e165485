package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selvivo.browser.service.CoreService;

/**
 * Starts the app's background part, the core service (clipboard search, search-box notification,
 * update and statistics actions). Starting it again is harmless.
 */
public final class AppInitializer {

    public static void init(Context context) {
        try {
            context.startService(new Intent(context, CoreService.class));
        } catch (IllegalStateException e) {
            // not allowed from the background: the next start of the app starts it
        }
    }
}
