/*
 * Draws a page-loading indicator: a progress bar that animates quickly to 80, then a star view
 * that flies across the screen on repeat until the bar is hidden. startProgress builds the
 * progress animator on first use and starts the star animation from that animator's end listener.
 * setProgress lets real page progress push the bar further but never back. Any hide goes through
 * the overridden setVisibility, which ends all three animators and clears the running flag, so the
 * next startProgress starts over. setProgressBarVisible switches the hardware layer together with
 * visibility, and release removes a posted hideRunnable before hiding.
 */
package org.solrirel.litebrowser.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.LiteBrowserR;

public class BrowserProgressBar extends FrameLayout {

    public ProgressBar progressBar;

    View flyStar;

    /**
     * Starts false even though a new view is visible, so the first show request still runs
     * setVisibility and turns on the hardware layer.
     */
    private boolean visible = false;

    /**
     * Set on start and cleared only on cancel or when the bar is hidden. A progress animation that
     * simply finishes leaves it true, so a later non-forced start does nothing.
     */
    private boolean progressRunning = false;

    public boolean hidePending = false;

    public Runnable hideRunnable = new Runnable() {
        @SuppressLint("LongLogTag")
        @Override
        public final void run() {
            hidePending = false;
            setVisibility(View.GONE);
        }
    };

    public BrowserProgressBar(Context context) {
        super(context);
        initViews();
    }

    public BrowserProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        try {
            LayoutInflater.from(getContext()).inflate(LiteBrowserR.layout.browser_progress_bar, this);
            flyStar = this.findViewById(LiteBrowserR.id.fly_star);
            progressBar = this.findViewById(LiteBrowserR.id.progress_bar);
        } catch (Exception ignored) {
            // If inflation fails the child fields can stay null; startProgress checks progressBar
            // and the hide path checks flyStar.
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            visible = true;
        } else {
            visible = false;
            try {
                // Ending the progress animator runs its end listener, which may start the star
                // animation, so the star animator is ended after it.
                if (progressAnimator != null) {
                    progressAnimator.end();
                    progressRunning = false;
                }
                if (loadingAnimator != null) {
                    loadingAnimator.end();
                }
                if (flyStarAnimator != null) {
                    flyStarAnimator.end();
                    if (flyStar != null) {
                        flyStar.clearAnimation();
                    }
                }
                clearAnimation();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("LongLogTag")
    public void setProgressBarVisible(boolean visible) {

        if (visible) {
            // Acts only on a change of the tracked state, so repeated calls do not reset the layer
            // type.
            if (!this.visible) {
                this.setVisibility(View.VISIBLE);
                // 开启硬件加速
                this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            if (this.visible) {
                this.setVisibility(View.GONE);
                this.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    private ObjectAnimator progressAnimator;
    public ObjectAnimator loadingAnimator;
    private ObjectAnimator flyStarAnimator;

    @SuppressLint("LongLogTag")
    public final void startProgress(boolean forceStart) {
        if (progressBar == null) {
            return;
        }
        // forceStart restarts the animation from 0 even while it runs; without it, a running or
        // finished-but-not-hidden bar is left as it is.
        if (forceStart || !progressRunning) {
            if (progressAnimator == null) {
                progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 80);
                progressAnimator.setDuration(1000);
                progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                progressAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        final View view = flyStar;
                        try {
                            if (view != null) {

                                if (flyStarAnimator == null) {
                                    // The star runs from a fifth of the screen width to its full
                                    // width, for example from 216 to 1080 on a 1080-pixel screen;
                                    // the fifth uses integer division.
                                    final int flyDistance = getResources().getDisplayMetrics().widthPixels;
                                    flyStarAnimator = ObjectAnimator
                                            .ofFloat(flyStar, "translationX", flyDistance / 5,
                                                    flyDistance
                                            );
                                    flyStarAnimator.setDuration(900);
                                    flyStarAnimator.setInterpolator(new AccelerateInterpolator());
                                    flyStarAnimator.setRepeatMode(ValueAnimator.RESTART);
                                    // 100 repeats after the first 900-millisecond run keep the
                                    // star moving for about 91 seconds unless the bar is hidden
                                    // first.
                                    flyStarAnimator.setRepeatCount(100);
                                    flyStarAnimator.setStartDelay(100);
                                    flyStarAnimator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                        }

                                        @Override
                                        public final void onAnimationCancel(Animator animation) {
                                            if (view != null) {
                                                view.clearAnimation();
                                            }
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    });
                                } else {
                                    // A star animation left from an earlier load is cancelled
                                    // first, so start begins again from the first value.
                                    flyStarAnimator.cancel();
                                }
                                flyStarAnimator.start();
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public final void onAnimationCancel(Animator animation) {
                        progressRunning = false;
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animation) {
                    }
                });
            }
            progressRunning = true;
            progressAnimator.start();
        }
    }

    /** The page's own progress, shown once it is ahead of the bar. */
    public void setProgress(int progress) {
        // Only forward moves apply: with the bar at 80 from the animation, a page value of 60 is
        // ignored and 90 is shown.
        if (progressBar != null && progress > progressBar.getProgress()) {
            progressBar.setProgress(progress);
        }
    }

    /** Stops the bar's animations for good; hiding ends every running animator. */
    public void release() {
        // Removing the pending hide first keeps it from running after release; the bar is then
        // hidden at once.
        removeCallbacks(hideRunnable);
        setVisibility(View.GONE);
    }
}
