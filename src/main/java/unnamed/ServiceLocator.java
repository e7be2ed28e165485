package unnamed;

import android.content.Context;

/**
 * Looks up a system service by name; null when the context has none.
 */
public final class ServiceLocator {

    public static Object getSystemService(Context context, String name) {
        try {
            return context.getSystemService(name);
        } catch (Exception e) {
            return null;
        }
    }
}
