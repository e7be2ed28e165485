package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Approach: if we are running on frame #0 and we didn't just trigger invalidates in an update listener, trigger
 * an explicit invalidate and reset the play time. If we are running on frame #1, set the play time to 16ms.
 * Then, on frame #2, remove itself.
 */
public final class AnimatorFrameFixer extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Shared by every instance and only read here; while it never advances, every update counts as
     * frame #0 of its animation.
     */
    private static long frameCount = 0;
    /**
     * Static and only read here, so while it stays false the listener never touches play time or
     * invalidates.
     */
    private static boolean enabled = false;
    private long startFrameCount;
    private boolean inUpdate;
    private boolean adjusted;
    /**
     * -1 marks "no update seen yet"; the first update records both the wall time and the frame
     * counter.
     */
    private long startTime = -1;
    private View view;

    public AnimatorFrameFixer(final ValueAnimator animator, View view) {
        this.view = view;
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // re-attach the update listener and handle the first frame right away
        final ValueAnimator va = (ValueAnimator)animation;
        va.addUpdateListener(this);
        onAnimationUpdate(va);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator va) {
        long time = System.currentTimeMillis();
        if (startTime == -1) {
            startFrameCount = frameCount;
            startTime = time;
        }
        // inUpdate guards re-entry, since setCurrentPlayTime can fire this listener again from
        // inside itself.
        if (!inUpdate && enabled && va.getCurrentPlayTime() < va.getDuration()) {
            inUpdate = true;
            final long timeFromFirstFrame = frameCount - startFrameCount;
            // Within the first second of frame #0, invalidate the whole window and restart from
            // play time 0.
            if (timeFromFirstFrame == 0 && time < (startTime + 1000L)) {
                view.getRootView().invalidate();
                va.setCurrentPlayTime(0);
            } else if (timeFromFirstFrame == 1 && time < (startTime + 1000L) && !adjusted &&  time > (startTime + 16)) {
                va.setCurrentPlayTime(16);
                adjusted = true;
            } else if (timeFromFirstFrame > 1) {
                // Removal is posted, so the animator's listener list is not changed while it is
                // notifying listeners.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        va.removeUpdateListener(AnimatorFrameFixer.this);
                    }
                });
            }
            inUpdate = false;
        }
    }
}
