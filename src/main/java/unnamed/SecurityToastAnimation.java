package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * The address bar's security icon popping in: it grows from nothing about its centre and
 * overshoots a little.
 */
public class SecurityToastAnimation extends ScaleAnimation {
    public static final Interpolator INTERPOLATOR = new OvershootInterpolator(2.0f);

    public SecurityToastAnimation(float pivotX, float pivotY, Interpolator interpolator) {
        super(0f, 1f, 0f, 1f, pivotX, pivotY);
        setInterpolator(interpolator);
    }
}
