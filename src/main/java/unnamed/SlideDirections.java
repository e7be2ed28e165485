/*
 * Swipe-to-dismiss touch handling for RecyclerView rows. On ACTION_DOWN, onInterceptTouchEvent
 * finds the row under the finger, asks the callback which way it may slide, and starts a velocity
 * tracker. handleMove turns a mostly horizontal drag past touch slop into a swipe: it moves the
 * row's custom child and fades the row. On ACTION_UP, onTouchEvent decides by distance or fling
 * whether to dismiss, animates the row out, and collects finished swipes into one sorted onDismiss
 * call. reset clears the per-gesture fields between gestures.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlideDirections implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationDuration;
    private boolean paused = false;
    private View downView; // The view downed at
    private View customView; // 小格子视图
    private float downRawX;
    private float downRawY;
    private VelocityTracker velocityTracker;
    private float translationX;
    private boolean swiping;
    /**
     * Counts dismiss animations whose delayed runnable has not run yet. Finished swipes wait in
     * pendingSwipes until this count drops to zero.
     */
    int pendingAnimations = 0;
    private int touchSlop;
    private int slopOffset;
    List<SwipedItem> pendingSwipes = new ArrayList<SwipedItem>();
    SwipeCallback callback;
    private SlideDirection swipeDirection = SlideDirection.NONE;

    /**
     * Fraction of row width a drag must pass to dismiss; with a width of 1080 that is 237.6 px.
     */
    private float swipeThreshold = .22f;

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public SlideDirections(RecyclerView recyclerView, SwipeCallback callback) {
        ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // Tripled, so a fling must be three times faster than the system minimum to count.
        minFlingVelocity = (int) (vc.getScaledMinimumFlingVelocity() * 3f);
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = recyclerView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        motionEvent.offsetLocation(translationX, 0);

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_MOVE : {
                handleMove(motionEvent);
                break;
            }
            case MotionEvent.ACTION_UP : {
                // An UP with no active gesture, or while paused, is ignored.
                if (paused || velocityTracker == null || downView == null) {
                    break;
                }
                downView.setPressed(false);
                float deltaX = motionEvent.getRawX() - downRawX;
                velocityTracker.addMovement(motionEvent);
                // Velocities are computed in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float currentVx = velocityTracker.getXVelocity();
                float absVx = Math.abs(currentVx);
                float absVy = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Dismissal by distance: the drag must be past the threshold and the gesture must
                // be a swipe.
                if (Math.abs(deltaX) > viewWidth * swipeThreshold && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVx && absVx <= maxFlingVelocity && absVy < absVx && absVy < absVx && swiping) {
                    dismiss = currentVx < 0 == deltaX < 0;
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss) {
                    // Copied into finals because reset() below clears these fields before the
                    // delayed runnable runs.
                    final int childPosition = recyclerView.getChildPosition(downView);
                    final View tempView = downView;
                    final View downCustom = customView;
                    final SlideDirection direction = dismissRight ? SlideDirection.RIGHT : SlideDirection.LEFT;
                    pendingAnimations++;
                    // Slides the row a full width off-screen in the swipe direction while fading
                    // it out.
                    downView.animate().translationX(dismissRight ? viewWidth : -viewWidth).alpha(0).setDuration(animationDuration);
                    // Runs after the animation plus a 100 ms margin. When the last pending one
                    // finishes, the batch is sorted and a copy is delivered before clearing.
                    // Translation goes back to 0, but alpha stays at 0 until resetView restores it
                    // on the next bind.
                    downView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pendingAnimations--;
                            pendingSwipes.add(new SwipedItem(childPosition, tempView, direction));
                            if (pendingAnimations == 0) {
                                // Sorts by descending position, so removing items in this order
                                // leaves the positions of the rest valid.
                                Collections.sort(pendingSwipes);
                                ArrayList<SwipedItem> swipedItems = new ArrayList<SwipedItem>(pendingSwipes);
                                callback.onDismiss(swipedItems);
                                pendingSwipes.clear();
                            }
                            if (downCustom != null) {
                                downCustom.setTranslationX(0);
                            }
                            tempView.setTranslationX(0f);
                        }
                    }, animationDuration + 100L);
                } else if (swiping) {
                    // Not dismissed: the custom child animates back into place, and the row's
                    // opacity is restored at once.
                    if (customView != null) {
                        customView.animate().translationX(0f).alpha(1f).setDuration(animationDuration).setListener(null);
                    }
                    if (downView != null) {
                        downView.setAlpha(1f);
                    }
                }

                reset();
                break;
            }
            case MotionEvent.ACTION_CANCEL : {
                // Clears the same fields as reset() but leaves swipeDirection unchanged.
                if (velocityTracker == null) {
                    break;
                }
                if (downView != null) {
                    downView.animate().translationX(0f).alpha(1f).setDuration(animationDuration).setListener(null);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                translationX = 0f;
                downRawX = 0f;
                downRawY = 0f;
                downView = null;
                customView = null;
                swiping = false;
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (paused) {
            return false;
        }

        e.offsetLocation(translationX, 0);

        // A width below 2 means the width has not been read yet. It is fetched lazily because the
        // list reports 0 before layout, and 0 still passes this check, so the next event retries.
        if (viewWidth < 2) {
            viewWidth = rv.getWidth();
        }

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN : {
                if (paused) {
                    return false;
                }
                downView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (downView == null) {
                    break;
                }
                customView = downView.findViewById(AppResources.Id.charginglocker_custom_no_ads);
                downRawX = e.getRawX();
                downRawY = e.getRawY();
                int childPosition = recyclerView.getChildPosition(downView);
                // A row that cannot slide gets no tracker, so handleMove ignores the rest of the
                // gesture.
                swipeDirection = callback.getDirection(childPosition);
                if (swipeDirection != SlideDirection.NONE) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(e);
                    ViewGroup parent = (ViewGroup) recyclerView.getParent();
                    if (parent != null) {
                        // Stops the parent from taking this gesture. Returning false still lets
                        // the RecyclerView handle the down event itself.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    return false;
                } else {
                    reset();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE : {
                // Intercepts once handleMove reports an active swipe, so the remaining events go
                // to onTouchEvent.
                return handleMove(e);
            }
        }

        return false;
    }

    private boolean handleMove(MotionEvent motionEvent) {
        if (downView != null && velocityTracker != null && !paused) {
            velocityTracker.addMovement(motionEvent);
            float deltaX = motionEvent.getRawX() - downRawX;
            float deltaY = motionEvent.getRawY() - downRawY;
            // Until the swipe starts, the row under the finger is found again on each move and its
            // direction checked again; a row that cannot slide ends the gesture.
            if (!swiping) {
                downView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                boolean slideEnable = false;
                if (downView != null && callback != null) {
                    customView = downView.findViewById(AppResources.Id.charginglocker_custom_no_ads);
                    int childPosition = recyclerView.getChildPosition(downView);
                    slideEnable = callback.getDirection(childPosition) != SlideDirection.NONE;
                }
                if (!slideEnable) {
                    reset();
                    return false;
                }
            }
            // A swipe starts when horizontal travel passes the slop and vertical travel is under
            // half of it. With a slop of 24 and dx 30, dy 10 starts a swipe but dy 20 does not.
            if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                swiping = true;
                recyclerView.requestDisallowInterceptTouchEvent(true);
                slopOffset = (deltaX > 0 ? touchSlop : -touchSlop);
                downView.setPressed(false);
                // A cancel event is sent so the row drops its pressed state instead of treating
                // the gesture as a tap.
                MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                downView.onTouchEvent(cancelEvent);
            }
            // Dragging against the allowed direction, left on a RIGHT row or right on a LEFT row,
            // gives interception back to the parent and ends the gesture; BOTH never matches here.
            if (deltaX < 0 && swipeDirection == SlideDirection.RIGHT || deltaX > 0 && swipeDirection == SlideDirection.LEFT) {
                ViewGroup parent = (ViewGroup) recyclerView.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                if (customView != null) {
                    customView.setTranslationX(0f);
                }
                reset();
            } else if (swiping) {
                // Only the custom child moves with the finger; the row itself just fades. Alpha is
                // 1 - 2|dx|/width, clamped to 0..1: with a width of 1000, dx 250 gives 0.5 and dx
                // 500 or more gives 0.
                translationX = deltaX;
                if (customView != null) {
                    customView.setTranslationX(deltaX);
                }
                downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the current gesture; later moves are ignored until a new ACTION_DOWN starts a tracker.
     */
    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        translationX = 0f;
        downRawX = 0f;
        downRawY = 0f;
        downView = null;
        customView = null;
        swiping = false;
        swipeDirection = SlideDirection.NONE;
    }

    /**
     * BOTH lets a row slide either way; NONE turns sliding off for that row.
     */
    public enum SlideDirection {
        LEFT(), RIGHT(), BOTH(), NONE();
    }

    /**
     * getDirection is asked on each down and before a swipe starts; onDismiss receives each batch
     * of finished swipes, highest position first.
     */
    public interface SwipeCallback {
        public void onDismiss(List<SwipedItem> dismissedItems);

        public SlideDirection getDirection(int position);
    }

    public final class SwipedItem implements Comparable<Object> {
        public int position;
        public View view;
        public SlideDirection direction;

        public SwipedItem(int position, View view, SlideDirection direction) {
            this.position = position;
            this.view = view;
            this.direction = direction;
        }

        @Override
        public int compareTo(Object another) {
            // Reversed subtraction gives descending order: this at 2 against another at 5 returns
            // 3, so this sorts after. The cast means only other SwipedItem instances can be
            // compared.
            return ((SwipedItem) another).position - position;
        }
    }
}
