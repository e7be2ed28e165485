/*
 * Quadratic below 0.5, then linear with slope 1.5. Both pieces give 0.25 at 0.5, and the line
 * reaches 1 at 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class SquareThenLinearInterpolator implements Interpolator {
    public float getInterpolation(float input) {
        if (input < 0.5) {
            return input * input;
        }

        return 1.5f * input - 0.5f;
    }
}
