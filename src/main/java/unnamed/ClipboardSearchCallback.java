/*
 * Turns a search request from the clipboard window into an activity launch: onSearch sends an
 * intent restricted to this app's package, with the CLIPBOARD_SEARCH action and the text under
 * "query".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class ClipboardSearchCallback implements SearchCallback {
    final ClipboardSearchController controller;

    public ClipboardSearchCallback(ClipboardSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onSearch(String keyword) {
        Context context = controller.appContext;
        // A null keyword becomes "" so the extra is always a string.
        if (keyword == null) {
            keyword = "";
        }

        Intent intent = new Intent();
        intent.setAction("com.selvivo.browser.CLIPBOARD_SEARCH");
        try {
            intent.setPackage(context.getPackageName());
            // NEW_TASK is required because the launch comes from the application context rather
            // than an activity; launch failures are swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra("query", keyword);
            context.startActivity(intent);
        } catch (Exception e) {}
    }
}
