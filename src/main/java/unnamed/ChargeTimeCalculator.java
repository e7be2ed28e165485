package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Works out the estimates from the recorded sessions on the worker thread: message 5 with the
 * level gives the time to full to the level listener, message 6 the time left on battery (at the
 * average and at the fastest drain) to the state listener; 0 means no record yet.
 */
public final class ChargeTimeCalculator {
    public interface StateListener {
        void onEstimate(long primary, long secondary);
    }

    public interface LevelListener {
        void onEstimate(long millis);
    }

    public StateListener stateListener;
    public LevelListener levelListener;
    public final Handler handler;

    public ChargeTimeCalculator(Context context, Looper looper) {
        final SharedPreferences stats = context.getSharedPreferences("lk_battery_stats", Context.MODE_PRIVATE);
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                int level = msg.arg1;
                if (msg.what == 5 && levelListener != null) {
                    levelListener.onEstimate((100 - level) * stats.getLong("chg.rate", 0));
                } else if (msg.what == 6 && stateListener != null) {
                    stateListener.onEstimate(level * stats.getLong("dis.rate", 0), level * stats.getLong("dis.fast", 0));
                }
            }
        };
    }
}
