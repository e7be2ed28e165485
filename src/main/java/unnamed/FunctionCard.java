package unnamed;

import android.view.View;

/**
 * A card in the clean result list that offers to turn a feature on.
 */
public final class FunctionCard {
    public int backgroundColor;
    public int iconResId;
    public String title;
    public String summary;
    public String buttonText;
    public int buttonColor;
    public int hillColor;
    public View.OnClickListener clickListener;
}
