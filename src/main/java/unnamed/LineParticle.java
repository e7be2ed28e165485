package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * Particle drawn as a vertical line.
 *
 */
final class LineParticle extends Particle {

    /**
     * create particle
     *
     * @param offsetX the horizontal range particles respawn in
     * @param height  Screen Height
     * @param random  random source
     * @param center  start Point (x, y)
     * @param angle   angle
     * @param speed   speed
     * @param radius  radius, used as the line length
     * @param paint   paint
     */
    LineParticle(final int offsetX, final int height, final RangeRandom random, final Point center, float angle, float speed, float radius, final Paint paint) {
        super(offsetX, height, random, center, angle, speed, radius, paint);
    }

    /**
     * start draw line
     *
     * @param canvas canvas
     */
    @Override
    public final void draw(final Canvas canvas) {
        // start update
        update();
        // start draw
        canvas.drawLine(this.position.x, this.position.y, this.position.x, this.position.y + this.radius, this.paint);
    }
}
