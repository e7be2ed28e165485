/*
 * URL handler that opens each given URL through DialogManager.openUrl with the supplied context.
 */
package unnamed;

import android.content.Context;

public class UrlLauncher extends AbstractUrlHandler {

	@Override
	public void handle(Context context, String url) {
		DialogManager.openUrl(context, url);
	}
}
