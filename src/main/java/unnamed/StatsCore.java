/*
 * Reporter that hands each batch of payload arrays to EventLogger.collectFeatures with the given
 * context.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class StatsCore extends AbstractReporter {

	@Override
	protected void onReport(Context context, List<String[]> payloads) {
		EventLogger.collectFeatures(context, payloads);
	}
}
