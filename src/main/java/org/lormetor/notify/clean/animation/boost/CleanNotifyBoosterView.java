/*
 * Draws a rocket launch effect: 15 particles move on a canvas rotated 45 degrees while a rocket
 * bitmap sits at the centre, shifted by a shared offset point. Attaching to a window builds the
 * animators and schedules them. Half a second later, if running is set, the launch animator moves
 * the rocket along the rotated y axis. Half the launch duration after that, a set starts the x
 * shake together with a fade to transparent. onDraw keeps invalidating until alpha reaches zero,
 * so the fade also stops the redraw loop. Particles are rebuilt on each size change, and detaching
 * cancels and clears the animators.
 */
package org.lormetor.notify.clean.animation.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.CycleInterpolator;

import unnamed.CleanNotifyRes;
import unnamed.DensityUtils;
import unnamed.Particle;
import unnamed.RangeRandom;

public class CleanNotifyBoosterView extends View {
    //warp speed effect with bitmap drawn on top
    private Paint trailPaint;
    private Paint strokePaint;
    private Paint sparklePaint;
    private Paint particlePaint;
    private int innerRadius;
    private int outerRadius;
    private int dotSize;
    private Bitmap rocketBitmap;
    private Paint bitmapPaint;
    private Rect rocketBounds = new Rect();
    /**
     * Empty until the first size change, so onDraw draws no particles before layout.
     */
    Particle[] particles = new Particle[0];
    ValueAnimator shakeAnimator;
    ValueAnimator launchAnimator;
    AnimatorSet animatorSet;
    /**
     * Must be set true by the owner before the delayed launch fires; while false, nothing starts
     * and the launch update leaves offset alone.
     */
    public boolean running;
    long startTime = System.currentTimeMillis();
    /**
     * Written by the shake (x) and launch (x and y) animators and read in onDraw as the rocket's
     * shift from the centre.
     */
    PointF offset = new PointF();

    public CleanNotifyBoosterView(final Context context) {
        super(context);
        initialize();
    }

    public CleanNotifyBoosterView(final Context context, final AttributeSet set) {
        super(context, set);
        initialize();
    }

    public CleanNotifyBoosterView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        initialize();
    }

    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Rotating about the centre first makes both particle motion and the rocket's later
        // translate run diagonally on screen.
        canvas.rotate(45, getWidth() / 2, getHeight() / 2);
        for (final Particle particle : particles) {
            particle.draw(canvas);
        }
        canvas.translate(getWidth() / 2 + offset.x, getHeight() / 2 + offset.y);
        canvas.drawBitmap(rocketBitmap, null, rocketBounds, bitmapPaint);
        // Requests another frame while the view is visible; once the fade brings alpha to 0 the
        // loop stops.
        if (getAlpha() != 0.0f) {
            invalidate();
        }
    }

    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Particles store width and height, so they are rebuilt only on a real size change.
        if (w != oldw || h != oldh) {
            particles = new Particle[15];
            final RangeRandom rand = new RangeRandom();
            for (int i = 0; i < particles.length; i++) {
                Paint p = null;
                final int maxRadius;
                final int minRadius;
                final int maxSpeed;
                // For indices 5 to 14: the even ones (6, 8, 10, 12, 14) are 3 dp dots. 9 is the
                // only odd multiple of 3 and becomes a 45 dp sparkle. 5, 7, 11 and 13 are 15 dp
                // trails. The radius is fixed because min equals max.
                if (i % 2 == 0) {
                    p = particlePaint;
                    maxRadius = DensityUtils.dpToPx(getContext(), 3);
                    minRadius = maxRadius;
                    maxSpeed = DensityUtils.dpToPx(getContext(), 1);
                } else if (i % 3 == 0) {
                    p = sparklePaint;
                    maxRadius = DensityUtils.dpToPx(getContext(), 45);
                    minRadius = maxRadius;
                    maxSpeed = DensityUtils.dpToPx(getContext(), 10);
                } else {
                    p = trailPaint;
                    maxRadius = DensityUtils.dpToPx(getContext(), 15);
                    minRadius = maxRadius;
                    maxSpeed = DensityUtils.dpToPx(getContext(), 2);
                }
                // The first five are line-style streaks in translucent white, with a radius
                // between 100 and 200 dp and a fixed speed of 20 dp; the values chosen above go
                // unused for them.
                if (i < 5) {
                    final Particle.ParticleBuilder builder = new Particle.ParticleBuilder(getContext());
                    builder.random = rand;
                    builder.paint = strokePaint;
                    builder.width = w;
                    builder.height = h;
                    builder.maxRadius = outerRadius;
                    builder.minRadius = innerRadius;
                    builder.maxSpeed = this.dotSize;
                    builder.minSpeed = this.dotSize;
                    builder.lineStyle = true;
                    particles[i] = builder.build();
                } else {
                    rand.nextBoolean();
                    // One paint is shared by all particles of a kind, so this sets the same gray
                    // on it repeatedly.
                    p.setColor(0xFF6B727E);
                    final Particle.ParticleBuilder builder = new Particle.ParticleBuilder(getContext());
                    builder.random = rand;
                    builder.paint = p;
                    builder.width = w;
                    builder.height = h;
                    builder.maxRadius = maxRadius;
                    builder.minRadius = minRadius;
                    builder.maxSpeed = maxSpeed;
                    particles[i] = builder.build();
                }
            }

        }
    }

    private void initialize() {
        sparklePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerRadius = DensityUtils.dpToPx(getContext(), 100);
        outerRadius = DensityUtils.dpToPx(getContext(), 200);
        dotSize = DensityUtils.dpToPx(getContext(), 20);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(0xFFFFFFFF);
        // An alpha of 51 out of 255 leaves the streaks about 20% opaque.
        strokePaint.setAlpha(51);
        strokePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2));
        rocketBitmap = BitmapFactory.decodeResource(getResources(), CleanNotifyRes.drawable.notify_clean_rocket);
        bitmapPaint = new Paint();
        final int rocketBitmapDimens = DensityUtils.dpToPx(getContext(), 128);
        // Bounds are centred on the origin and are 2/3 as wide as they are tall, so after onDraw's
        // translate the bitmap is centred on the offset point. At 384 px, for example, this gives
        // -128..128 by -192..192.
        rocketBounds.set(-rocketBitmapDimens / 3, -rocketBitmapDimens / 2, rocketBitmapDimens / 3, rocketBitmapDimens / 2);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // setup shake animator
        shakeAnimator = ValueAnimator.ofInt(0, DensityUtils.dpToPx(getContext(), 13));
        // CycleInterpolator(1) traces one sine period, so each 400 ms cycle moves x from 0 up to
        // +13 dp, back through 0 down to -13 dp, and home again. A repeat count of -1 repeats
        // forever.
        shakeAnimator.setInterpolator(new CycleInterpolator(1));
        shakeAnimator.setDuration(400);
        shakeAnimator.setRepeatCount(-1);
        shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                offset.x = (int) animation.getAnimatedValue();
            }
        });
        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                if (running) {
                    for (final Particle p : particles) {
                        p.speed *= .95f;
                    }
                }
            }
        });

        launchAnimator = ValueAnimator.ofFloat(0f, 1f);
        // AnticipateInterpolator first dips below 0, so the rocket pulls back slightly before
        // rising. At 1, offset.y is -height/2, which puts its centre at y = 0 of the rotated
        // canvas.
        launchAnimator.setInterpolator(new AnticipateInterpolator());
        launchAnimator.setDuration(900);
        launchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if(!running) {
                    return;
                }
                final Float v = (Float) animation.getAnimatedValue();
                offset.y = (-(getHeight() / 2) * v);
                // Scaling by 1 - v damps any shake offset to 0 by the end of the launch.
                offset.x *= (1 - v);
            }
        });
        launchAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // After the launch, each particle keeps 20% of its speed.
                for (final Particle p : particles) {
                    p.speed *= .2f;
                }
            }
        });

        animatorSet = new AnimatorSet();
        // The shake only starts when this set starts, together with the fade.
        animatorSet.playTogether(shakeAnimator);

        // Timeline: the launch starts at 500 ms and the fade joins the shake 450 ms later. The
        // null checks make runnables that fire after detach do nothing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (running && launchAnimator != null) {
                    launchAnimator.start();
                }
                if (running && launchAnimator != null) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (running && animatorSet != null) {
                                // The fade has no duration of its own and the set sets none, so it
                                // uses the animator default.
                                Animator fade = ObjectAnimator.ofFloat(CleanNotifyBoosterView.this, "alpha", 1.0f, 0.0f);
                                fade.setInterpolator(new AccelerateInterpolator());
                                animatorSet.playTogether(fade);
                                animatorSet.start();
                            }
                        }
                    }, launchAnimator.getDuration() / 2);

                }
            }
        }, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Assumes onAttachedToWindow ran, since both fields are set there. Removing listeners
        // before cancel and end keeps the launch end callback from scaling particle speeds during
        // teardown.
        animatorSet.removeAllListeners();
        animatorSet.cancel();
        animatorSet.end();
        animatorSet = null;

        launchAnimator.removeAllListeners();
        launchAnimator.cancel();
        launchAnimator.end();
        launchAnimator = null;
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

}
