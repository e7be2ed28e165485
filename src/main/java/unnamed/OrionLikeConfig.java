/*
 * Lazily creates one property store over orion_like_config.prop, using double-checked locking and
 * the application Context rather than the caller's, and adds no accessors of its own.
 */
package unnamed;

import android.content.Context;

public class OrionLikeConfig extends PropertyStore {
    private static OrionLikeConfig instance;

    private OrionLikeConfig(Context context) {
        super(context, "orion_like_config.prop");
    }

    public static OrionLikeConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (OrionLikeConfig.class) {
                if (instance == null) {
                    instance = new OrionLikeConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
