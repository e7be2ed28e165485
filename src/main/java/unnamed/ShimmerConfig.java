package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Shimmer动画的配置，以及当前正在运行的动画
 */
public final class ShimmerConfig {
    /**
     * Shimmer的实际对象动画，动画结束后置为null
     */
    public ObjectAnimator animator;

    /**
     * view的shimmer动画的重复次数，ValueAnimator.INFINITE 表示无限重复
     */
    public int repeatCount = ValueAnimator.INFINITE;

    /**
     * shimmer 每次运动时持续的时间
     */
    public long duration = 1000;
    /**
     * Start delay in ms before the first pass; 0 starts at once.
     */
    long startDelay = 0;

    /**
     * 0: 从左到右，1: 从右到左
     */
    int direction = 0;

    /**
     * Optional extra listener, added after the internal end listener that clears animator.
     */
    Animator.AnimatorListener listener;

    /**
     * False after the end callback, which sets animator to null.
     */
    public boolean isAnimating(){
        return animator != null && animator.isRunning();
    }

    /**
     * Starts the shimmer on a Shimmerable view: at once when it is laid out, else once it reports
     * its setup.
     */
    public void start(View view) {
        if (isAnimating()) {
            return;
        }
        Runnable runnable = new ShimmerStartTask(this, view);
        if (view.getWidth() > 0) {
            runnable.run();
        } else {
            ((Shimmerable) view).setAnimationSetupCallback(new ShimmerSetupCallback(this, runnable));
        }
    }
}
