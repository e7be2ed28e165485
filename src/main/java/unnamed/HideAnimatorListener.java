/*
 * Finishes ClipboardFloatWindow's slide-out: when the hide animation ends it clears isShowing and
 * removes contentView from the WindowManager, so a later showCopyText can add the window again.
 */
package unnamed;

import android.animation.Animator;

final class HideAnimatorListener implements Animator.AnimatorListener {

    final ClipboardFloatWindow owner;

    HideAnimatorListener(ClipboardFloatWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A removal failure, for example a view that is no longer attached, is swallowed.
        try {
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
