/*
 * Builds and starts the shimmer ObjectAnimator for a Shimmerable view from a ShimmerConfig, and
 * stores it in config.animator. The animator sweeps the gradientX property across the view's
 * width. Its end listener clears the shimmering flag, requests a redraw and sets config.animator
 * to null, so ShimmerConfig.isAnimating turns false.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public final class ShimmerStartTask
        implements Runnable {
    final ShimmerConfig config;
    final View view;

    public ShimmerStartTask(ShimmerConfig s, View v) {
        config = s;
        view = v;
    }

    @Override
    public void run() {
        ((Shimmerable) view).setShimmering(true);
        float float0 = 0;
        float float1 = view.getWidth();
        // Direction 1 reverses the sweep to run from the width down to 0. For example, a 300 px
        // wide view goes from 300 to 0.
        if (config.direction == 1) {
            float0 = view.getWidth();
            float1 = 0;
        }
        config.animator = ObjectAnimator.ofFloat(view, "gradientX",
                new float[]{float0, float1});
        config.animator.setRepeatCount(config.repeatCount);
        config.animator.setDuration(config.duration);
        config.animator.setStartDelay(config.startDelay);

        config.animator
                .addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(
                            Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(
                            Animator animator) {
                        ((Shimmerable) view).setShimmering(false);
                        // postInvalidateOnAnimation exists only from API 16; older versions fall
                        // back to postInvalidate.
                        if (Build.VERSION.SDK_INT < 16) {

                            view.postInvalidate();
                        } else {

                            view.postInvalidateOnAnimation();
                        }
                        config.animator = null;
                    }

                    @Override
                    public void onAnimationCancel(
                            Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(
                            Animator animator) {

                    }
                });
        // The caller's optional listener is added after the internal end listener.
        if (config.listener != null) {
            config.animator
                    .addListener(config.listener);
        }
        config.animator.start();
    }
}
