package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/** Watches the system's screen brightness so the night mode window brightness can follow it. */
public final class SettingsObserver {
    public final Context context;
    public final ContentObserver observer;

    public SettingsObserver(Context context, final Runnable onChange) {
        this.context = context;
        this.observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                onChange.run();
            }
        };
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, observer);
    }
}
