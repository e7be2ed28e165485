/*
 * A SettingsLauncher that starts the settings activity from whatever context it was given.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selvivo.browser.settings.SettingsActivity;

/**
 * 唤起设置界面
 */
public final class SettingsOpener implements SettingsLauncher {

    final Context context;

    public SettingsOpener(Context context) {
        this.context = context;
    }

    @Override
    public final void launch() {
        try {
            Intent intent = new Intent(context, SettingsActivity.class);
            // NEW_TASK lets a context that is not an Activity start the activity. Any failure is
            // printed and swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
