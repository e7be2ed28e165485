package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that the locker guide screens share.
 */
public final class GuideHandlerManager {
    private static GuideHandlerManager instance;
    public Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized GuideHandlerManager getInstance(Context context) {
        if (instance == null) {
            instance = new GuideHandlerManager();
        }
        return instance;
    }
}
