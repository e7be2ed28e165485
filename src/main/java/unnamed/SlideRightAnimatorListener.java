/*
 * Ends the rightward swipe-away of ClipboardFloatWindow: at the animation's end it clears
 * isShowing and removes contentView from the WindowManager, swallowing removal errors.
 */
package unnamed;

import android.animation.Animator;

final class SlideRightAnimatorListener implements Animator.AnimatorListener {

    final ClipboardFloatWindow owner;

    SlideRightAnimatorListener(ClipboardFloatWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            // isShowing was already cleared when the swipe started; it is cleared again here in
            // case a show happened in between.
            owner.isShowing = false;
            if (owner.windowManager != null) {
                owner.windowManager.removeView(owner.contentView);
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
