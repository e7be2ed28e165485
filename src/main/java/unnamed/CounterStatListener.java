/*
 * A StatsSink that adds one to the counter identified by logId on each report.
 */
package unnamed;

import android.content.Context;

/**
 * 计数型事件监听
 */
public final class CounterStatListener implements StatsSink {

    @Override
    public final void report(Context context, int logId) {
        FeatureStats.reportCounterStat(context, logId, 1);
    }
}
