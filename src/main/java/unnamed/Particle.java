/*
 * Falling particles. Each draw calls update, which moves the particle vertically by speed times
 * sin(angle), nudges the angle randomly and, once the particle leaves its bounds, respawns it at a
 * random x at the top edge with a fresh angle. ParticleBuilder reads the screen size, derives
 * radius and speed ranges from dp values, and creates either a circle Particle or a LineParticle
 * at a random point. A reused builder shares its RangeRandom and Paint across every particle it
 * builds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Particle {
    protected final float radius;
    protected final Point position;
    protected final Paint paint;
    private final int offsetX;
    private final RangeRandom random;
    private final double rightBound;
    private final double bottomBound;
    private final double leftBound;
    private final double topBound;
    public float speed;
    private float angle;

    /**
     * Create new particle
     *
     * @param offsetX  the horizontal range particles respawn in
     * @param height   screen height
     * @param random   random source
     * @param position start position
     * @param angle    movement angle in radians
     * @param speed    speed
     * @param radius   radius
     * @param paint    paint
     */
    protected Particle(int offsetX, int height, RangeRandom random, Point position, float angle, float speed, float radius, Paint paint) {
        this.offsetX = offsetX;
        this.random = random;
        this.position = position;
        this.speed = speed;
        this.radius = radius;
        this.paint = paint;
        this.angle = angle;

        // Bounds extend half a radius past the area; with height 1280 and radius 10, bottom is
        // 1280 / 0.7071 + 5, about 1815.2, and top and left are -5.
        this.rightBound = offsetX + radius / 2.0F;
        this.bottomBound = height / Math.sin(Math.toRadians(45.0D)) + radius / 2.0F;
        this.topBound = -radius / 2.0F;
        this.leftBound = this.topBound;
    }

    /**
     * Particle draw
     *
     * @param canvas canvas
     */
    public void draw(Canvas canvas) {
        this.update();
        canvas.drawCircle(this.position.x, this.position.y, this.radius, this.paint);
    }

    /**
     * particle update
     */
    protected final void update() {
        double x = (double) this.position.x;
        // Only y changes with movement; at angle pi/2, sin is 1 and y grows by the full speed.
        double y = (double) this.position.y + (double) this.speed * Math.sin(this.angle);
        float nextAngle = this.random.nextFloatInRange(-25.0F, 25.0F);
        // The angle drifts by at most 0.025 radians each update, from a draw in [-25, 25) divided
        // by 1000.
        this.angle += nextAngle / 1000.0F;
        // Casting to int drops the fraction each update; y 10 plus speed 7.8 gives 17.
        this.position.set((int) x, (int) y);
        boolean restart = this.position.x <= this.leftBound || this.position.x >= this.rightBound || this.position.y <= this.topBound || this.position.y >= this.bottomBound;

        // once out of bounds, respawn at the top
        if (restart) {
            // offsetX must be positive for nextInt; the builder guarantees a positive width.
            this.position.x = this.random.nextInt(this.offsetX);
            // Respawn puts y exactly on the top bound, but the next update moves it down by speed
            // before checking, so it is not respawned again at once.
            this.position.y = (int) (-this.radius / 2.0F);
            float base = (float) Math.PI / 2.0f;
            nextAngle = this.random.nextFloat();
            // 25 * f / 25 * 0.1 reduces to 0.1 * f, so the angle lies in [pi/2 - 0.05, pi/2 +
            // 0.05); for f = 0.5 it is exactly pi/2.
            this.angle = base + (25.0F * nextAngle / 25.0F * 0.1F) - 0.05F;
        }
    }

    public static final class ParticleBuilder {
        public boolean lineStyle;
        public Paint paint;
        public RangeRandom random;
        public int width;
        public int height;
        public int minSpeed;
        public int maxSpeed;
        public int minRadius;
        public int maxRadius;

        public ParticleBuilder(Context context) {
            this.initScreenSize(context);
        }

        private void initScreenSize(Context context) {
            // Width is 0 only on the first call, which the constructor makes, so the display is
            // read once per builder.
            if (this.width == 0) {
                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                (display).getMetrics(metrics);
                int pixelWidth = (metrics).widthPixels;

                Display display2 = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics metrics2 = new DisplayMetrics();
                (display2).getMetrics(metrics2);

                int pixelHeight = (metrics2).heightPixels;
                this.width = pixelWidth;
                this.height = pixelHeight;

                // Radius spans 3 to 33 and speed spans 6 to 8, in values given to
                // DensityUtils.dpToPx.
                this.maxRadius = DensityUtils.dpToPx(context, 33.0F);
                this.minRadius = DensityUtils.dpToPx(context, 3.0F);
                this.maxSpeed = DensityUtils.dpToPx(context, 8.0F);
                this.minSpeed = DensityUtils.dpToPx(context, 6.0F);

                // Falls back to 640 by 360 dp when the display reports a non-positive size.
                if (this.height <= 0) {
                    this.height = DensityUtils.dpToPx(context, 640.0F);
                }

                if (this.width <= 0) {
                    this.width = DensityUtils.dpToPx(context, 360.0F);
                }

            }
        }

        /**
         * Create new Particle
         *
         * @return Particle or LineParticle
         */
        public final Particle build() {
            if (this.random == null) {
                this.random = new RangeRandom();
            }

            if (this.paint == null) {
                // Flag 1 is Paint.ANTI_ALIAS_FLAG.
                this.paint = new Paint(1);
            }

            // The size fields are public and can be changed after construction, so non-positive
            // values are replaced again here with 1280 by 720.
            if (this.height <= 0) {
                this.height = 1280;
            }

            if (this.width <= 0) {
                this.width = 720;
            }


            // Initial positions fall anywhere on screen, while respawns always start at the top.
            int x = this.random.nextInt(this.width);
            int y = this.random.nextInt(this.height);
            Point center = new Point(x, y);

            // 1.5707964 is pi/2 as a float; same angle formula as the respawn in update.
            float angle = 1.5707964F + 25.0F * this.random.nextFloat() / 25.0F * 0.1F - 0.05F;
            float speed = this.random.nextFloatInRange((float) this.minSpeed, (float) this.maxSpeed);
            float radius = this.random.nextFloatInRange((float) this.minRadius, (float) this.maxRadius);

            if (this.lineStyle) {
                return new LineParticle(this.width, this.height, this.random, center, angle, speed, radius, this.paint);
            } else {
                return new Particle(this.width, this.height, this.random, center, angle, speed, radius, this.paint);
            }
        }
    }
}
