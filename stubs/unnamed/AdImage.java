package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the ad SDK's ad image. The placeholder ad has none: no url and no drawable.
 */
public class AdImage {
    public String url;

    public Drawable getDrawable() {
        return null;
    }
}
