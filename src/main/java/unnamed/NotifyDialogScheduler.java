package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The timed notify dialog: message 6 loads the dialog's ad, and a loaded ad opens activityClass
 * and records the show time.
 */
public final class NotifyDialogScheduler {
    public interface Listener {
        void onLoadStart();

        void onShow();

        void onClick();

        void onClose();

        void onAdLoaded(NativeAd nativeAd);

        void onLoadFailed();
    }

    private static NotifyDialogScheduler instance;
    public final Context context;
    public boolean isShowing;
    public Listener listener;
    public Class<?> activityClass;
    public long interval;
    public NativeAd ad;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 6) load();
        }
    };

    private NotifyDialogScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NotifyDialogScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyDialogScheduler(context);
        }
        return instance;
    }

    /**
     * True when more than delay ms have passed since the last show, or the clock went back.
     */
    public boolean isIntervalElapsed(long delay) {
        long passed = System.currentTimeMillis() - NotifyPrefs.getLong(context, "notify_time");
        return passed > delay || passed < 0;
    }

    private void load() {
        listener.onLoadStart();
        AdLoader loader = new AdLoader.Builder(context, "M-NotifyDialog").build();
        loader.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                ad = nativeAd;
                listener.onAdLoaded(nativeAd);
                isShowing = true;
                NotifyPrefs.putLong(context, "notify_time", System.currentTimeMillis());
                context.startActivity(new Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                listener.onShow();
            }

            @Override
            public void onAdFailed(AdError error) {
                listener.onLoadFailed();
            }
        });
        loader.load();
    }
}
