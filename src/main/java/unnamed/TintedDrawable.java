package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * An icon drawn in one colour, and in the active colour while pressed or selected.
 */
public class TintedDrawable extends DrawableWrapper {
    private final int normalColor;
    private final int activeColor;

    public TintedDrawable(Drawable drawable, int normalColor, int activeColor) {
        super(drawable.mutate());
        this.normalColor = normalColor;
        this.activeColor = activeColor;
        setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean active = false;
        for (int s : state) {
            active |= s == android.R.attr.state_pressed || s == android.R.attr.state_selected;
        }
        setColorFilter(active ? activeColor : normalColor, PorterDuff.Mode.SRC_IN);
        return true;
    }
}
