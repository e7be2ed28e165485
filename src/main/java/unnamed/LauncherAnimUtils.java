/*
 * Provides shared interpolator instances and factory methods for animators that are tracked while
 * they run. Each created animator gets trackingListener, which adds it to runningAnimators on
 * start and removes it on end or cancel. Object animators also get an AnimatorFrameFixer attached
 * to their target view.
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

public final class LauncherAnimUtils {

    public static final Interpolator backOvershootInterpolator = new BackOvershootInterpolator();
    public static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    public static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    public static final Interpolator strongAccelerateInterpolator = new AccelerateInterpolator(2.0f);
    public static final Interpolator softAccelerateInterpolator = new AccelerateInterpolator(0.9f);
    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final Interpolator strongDecelerateInterpolator = new DecelerateInterpolator(2.0f);
    public static final Interpolator linearInterpolator = new LinearInterpolator();

    /**
     * Holds animators between their start callback and their end or cancel callback. It is a plain
     * HashSet with no locking.
     */
    static HashSet<Animator> runningAnimators = new HashSet();
    
    static Animator.AnimatorListener trackingListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            runningAnimators.add(animation);
        }
    
        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    
        @Override
        public void onAnimationEnd(Animator animation) {
            runningAnimators.remove(animation);
        }
    
        @Override
        public void onAnimationCancel(Animator animation) {
            runningAnimators.remove(animation);
        }
    };

    public static ValueAnimator createValueAnimator(View view, float... values) {
        // A null view is only logged, with a fresh exception to record the stack trace, and
        // creation goes on. The view is not otherwise used by this method.
        if (view == null) {
            RuntimeException ex = new RuntimeException();
            Log.i("LauncherAnimUtils", "[catch]", ex);
        }
        ValueAnimator anim = new ValueAnimator();
        anim.setFloatValues(values);
        anim.addListener(trackingListener);
        return anim;
    }

    public static ObjectAnimator createObjectAnimator(View view,
            PropertyValuesHolder... values) {
        if (view == null) {
            RuntimeException ex = new RuntimeException();
            Log.i("LauncherAnimUtils", "[catch]", ex);
        }
        ObjectAnimator anim = new ObjectAnimator();
        anim.setTarget(view);
        anim.setValues(values);
        anim.addListener(trackingListener);
        // The fixer adds itself as an update listener in its constructor, so the animator keeps it
        // and the new object need not be stored.
        new AnimatorFrameFixer(anim, view);
        return anim;
    }
}
