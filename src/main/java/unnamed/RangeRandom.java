package unnamed;

import java.util.Random;

/**
 * Random subclass that draws a uniform float between two bounds given in either order, for example
 * (8, 6) giving [6, 8).
 */
public final class RangeRandom extends Random {

    final float nextFloatInRange(float first, float second) {
        float min = Math.min(first, second);
        float max = Math.max(first, second);

        return min + (max - min) * this.nextFloat();
    }
}
