package unnamed;

import android.view.animation.Interpolator;

/**
 * An interpolator where the change flings forward and overshoots the last value
 * then comes back.
 *
 */

public final class BackOvershootInterpolator implements Interpolator {
    public float tension = 1.3f;

    public final float getInterpolation(final float t) {
        // _o(t) = t * t * ((tension + 1) * t + tension)
        // o(t) = _o(t - 1) + 1
        final float tp = t - 1.0f;
        // Example with tension 1.3: t=0.5 gives tp=-0.5, 0.25*(2.3*-0.5+1.3)+1 = 1.0375, past the
        // end value. t=1 gives exactly 1.
        return tp * tp * ((tension + 1) * tp + tension) + 1.0f;
    }
}
