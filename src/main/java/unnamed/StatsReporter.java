package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * 上报分析报告类
 */
public final class StatsReporter {

    public static void reportEvent(Context context, int event) {
        StatsSink statsSink = CallShowSwitches.statsSink;
        // Event codes are offset by 23600, so event 1 is sent as 23601. Nothing is sent when no
        // sink is configured.
        if (null != statsSink) statsSink.report(context, (23600 + event));
    }

    /** An event of the update module with one detail line, sent through the event tracker. */
    public static void report(int eventId, String name, String detail) {
        Bundle extras = new Bundle();
        extras.putString("name_s", name);
        extras.putString("detail_s", detail);
        EventTracker.sendEvent(eventId, extras);
    }

    /**
     * The notification cleaner's events go to its own sink, NotifyConfig's, when one is set.
     */
    public static void report(Context context, int event) {
        StatsSink statsSink = NotifyConfig.getInstance().nativeAd;
        if (null != statsSink) statsSink.report(context, event);
    }
}
