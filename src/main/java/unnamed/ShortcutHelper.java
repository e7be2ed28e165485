package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;

import com.goldeness.browser.R;

/** Pins a home-screen shortcut that opens the address in the browser. */
public final class ShortcutHelper {
    public static void addShortcut(Context context, String url, String title) {
        if (url == null) {
            return;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
        String label = title == null || title.isEmpty() ? url : title;
        try {
            manager.requestPinShortcut(new ShortcutInfo.Builder(context, url).setShortLabel(label)
                    .setIcon(Icon.createWithResource(context, R.drawable.history_default_icon))
                    .setIntent(open).build(), null);
        } catch (Exception e) {
        }
    }
}
