package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks the resumed activity and notifies listeners when an activity starts.
 */
@SuppressLint("LongLogTag")
public final class ActivityTracker {

    private static boolean registered;
    private static WeakReference<Activity> resumedActivity = new WeakReference<>(null);
    private static AtomicInteger resumedCount = new AtomicInteger(0);
    private static List<ActivityStartListener> listeners = new ArrayList<>();

    public static synchronized void register(Application app) {
        // Guards against registering the callbacks twice on repeated calls.
        if (!registered) {
            registered = true;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Iterates a copy so a listener may remove itself inside onStarted.
                    List<ActivityStartListener> listenersBak = new ArrayList<>(listeners);
                    for (ActivityStartListener listener : listenersBak) {
                        listener.onStarted();
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Held weakly so tracking never keeps a finished activity alive.
                    resumedActivity = new WeakReference<>(activity);
                    // Counts resumed minus paused; above zero means something is in the
                    // foreground.
                    resumedCount.incrementAndGet();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    resumedCount.decrementAndGet();
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    List<ActivityStartListener> listenersBak = new ArrayList<>(listeners);
                    for (ActivityStartListener listener : listenersBak) {
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    Activity currentResumedActivity = resumedActivity.get();
                    if (currentResumedActivity != null) {
                        // Clears only if the destroyed activity is the one recorded, so a newer
                        // resume is kept.
                        if (currentResumedActivity == activity) {
                            resumedActivity.clear();
                        }
                    }

                }
            });
        }
    }

    public static boolean isAnyActivityResumed() {
        return resumedCount.get() > 0;
    }

    static Activity getResumedActivity() {
        return resumedActivity.get();
    }

    /**
     * The list is unsynchronized; add and remove from the main thread, like the callbacks.
     */
    public static void addListener(ActivityStartListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ActivityStartListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    interface ActivityStartListener {
        void onStarted();
    }

}
