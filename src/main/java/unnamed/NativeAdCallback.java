/*
 * Callback through which native ad loading hands back ad items, list items, drawables by key, four
 * text strings and completion.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface NativeAdCallback {
    public void onAdItem(NativeAdItem item);

    public void onDrawable(String key, Drawable drawable);

    public void onFinished();

    public void onItem(AdListItem item);

    public void onTexts(String first, String second, String third, String fourth);
}
