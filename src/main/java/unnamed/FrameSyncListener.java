/*
 * Holds an animator at its start until the shared frame counter advances, then detaches. Each
 * update compares the static lastFrameTime with the value seen on the first update. While it is
 * unchanged, the root view is invalidated and play time is reset to 0. After one frame, play time
 * jumps once to 16 ms. After more than one frame, the listener removes itself. The static enabled
 * flag and lastFrameTime are shared by every instance, and with enabled false, updates change
 * nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class FrameSyncListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

    private static boolean enabled;
    private static long lastFrameTime;
    private boolean busy;
    private long lastTime = -1L;
    private long startFrame;
    private View view;
    private boolean adjusted;


    public FrameSyncListener(ValueAnimator animator, View view) {
        this.view = view;
        animator.addUpdateListener(this);
    }

    /**
     * Registers for updates when the animation starts.
     *
     * @param anim Animator object
     */
    @Override
    public final void onAnimationStart(Animator anim) {
        ValueAnimator animator = (ValueAnimator) anim;
        animator.addUpdateListener(this);
        onAnimationUpdate(animator);

    }

    /**
     * Holds back the animation until frames are being drawn.
     *
     * @param animator ValueAnimator object
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        long currentTime = System.currentTimeMillis();
        // On the first update, the current frame counter and wall time are taken as the baseline
        // for later comparisons.
        if (lastTime == -1L) {
            startFrame = lastFrameTime;
            lastTime = currentTime;
        }
        // busy blocks re-entry, because setCurrentPlayTime below fires update listeners again,
        // including this one.
        if (!busy && enabled && animator.getCurrentPlayTime() < animator.getDuration()) {
            busy = true;
            long frameTime = lastFrameTime - startFrame;

            // No frame has been drawn yet and less than one second has passed, so the view is
            // redrawn and the animation stays at 0.
            if (frameTime == 0L && currentTime < lastTime + 1000L) {
                view.getRootView().invalidate();
                animator.setCurrentPlayTime(0L);
            } else if (frameTime == 1L && currentTime < lastTime + 1000L && !adjusted && currentTime > lastTime + 16L) {
                animator.setCurrentPlayTime(16L);
                adjusted = true;
            } else if (frameTime > 1L) {
                // Removal is posted rather than done inline, so the listener list is not changed
                // while the animator is notifying it.
                view.post(new Runnable() {

                    @Override
                    public final void run() {
                        animator.removeUpdateListener(FrameSyncListener.this);
                    }
                });
            }
            busy = false;
        }
    }
}
