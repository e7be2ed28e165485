package unnamed;

import android.content.Context;

/**
 * 上报分析报告类
 */
public final class StatsReporter {

    public static void reportEvent(Context context, int event) {
        StatsSink statsSink = AppConfig2.statsSink;
        // Event codes are offset by 23600, so event 1 is sent as 23601. Nothing is sent when no
        // sink is configured.
        if (null != statsSink) statsSink.report(context, (23600 + event));
    }
}
