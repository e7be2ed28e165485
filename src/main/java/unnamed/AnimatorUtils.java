/*
 * Holds shared interpolator instances and factory methods for animators. Every animator they
 * create gets a common listener that adds it to runningAnimators on start and removes it on end or
 * cancel, so the set holds exactly the started, unfinished animators. createObjectAnimator also
 * attaches a FrameSyncListener to the target view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.HashSet;

/**
 * Animator Utils
 */
public final class AnimatorUtils {
    public static final Interpolator CUSTOM_INTERPOLATOR = new BackOvershootInterpolator();

    public static final Interpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    public static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();

    /**
     * Factor 2 makes the curve t to the power 4 instead of the default t squared.
     */
    public static final Interpolator ACCELERATE_INTERPOLATOR_2 = new AccelerateInterpolator(2);

    /**
     * Factor 0.9 gives t to the power 1.8, slightly gentler than the default.
     */
    public static final Interpolator ACCELERATE_INTERPOLATOR_09 = new AccelerateInterpolator(0.9f);

    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Factor 2 gives 1 - (1 - t)^4, easing out harder than the default.
     */
    public static final Interpolator DECELERATE_INTERPOLATOR_2 = new DecelerateInterpolator(2);

    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    /**
     * Static, unsynchronized set shared by every animator from these factories; it holds strong
     * references until end or cancel.
     */
    static HashSet<Animator> runningAnimators = new HashSet<>();

    /**
     * A single listener instance is added to every animator built here.
     */
    static Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public final void onAnimationStart(Animator animator) {
            AnimatorUtils.runningAnimators.add(animator);
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {

        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            AnimatorUtils.runningAnimators.remove(animator);
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            AnimatorUtils.runningAnimators.remove(animator);
        }
    };

    public static ValueAnimator createFloatAnimator(View view, float... objects) {

        // A null view is only logged with a stack trace, and the animator is still built; this
        // method otherwise never uses the view.
        if (view == null) {
            Log.i("LauncherAnimUtils", "[catch]", new RuntimeException());
        }

        ValueAnimator va = new ValueAnimator();
        va.setFloatValues(objects);
        va.addListener(animatorListener);
        return va;
    }

    public static ObjectAnimator createObjectAnimator(View target, PropertyValuesHolder... objects) {
        // A null target is logged, not rejected, and construction continues with it.
        if (target == null) {
            Log.i("LauncherAnimUtils", "[catch]", new RuntimeException());
        }

        ObjectAnimator objAni = new ObjectAnimator();
        objAni.setTarget(target);

        objAni.setValues(objects);
        objAni.addListener(animatorListener);
        // The constructor registers itself as an update listener, so the animator's listener list
        // keeps the instance alive without a stored reference.
        new FrameSyncListener(objAni, target);

        return objAni;
    }
}
