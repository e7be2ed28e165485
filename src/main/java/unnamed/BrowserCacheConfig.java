/*
 * Supplies the base config builder with a cache directory, turns on automatic checks and
 * notifications, and names the stats reporter and URL handler classes.
 */
package unnamed;

import android.content.Context;

public final class BrowserCacheConfig extends AbstractConfig.Builder {

	public BrowserCacheConfig(Context context) {
		super(context, "com.goldeness.browser", StatsConstants.productName);
	}

	@Override
	public AbstractConfig buildConfig() {
		cacheDir = "/apusapps/browser/cache";
		autoCheckEnabled = true;
		notificationEnabled = true;

		reporterClass = StatsCore.class;
		urlHandlerClass = UrlLauncher.class;

		checkInterval = -1;
		return super.buildConfig();
	}
}
