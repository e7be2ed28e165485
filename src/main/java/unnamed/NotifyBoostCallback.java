/*
 * Ad callback that, on a loaded ad, reports event 16 and posts a clean notification opening
 * NotifyBoostCardActivity with extra_from set to 1. On either outcome it stores count + 1 as the
 * shown count.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import org.lormetor.notify.clean.NotifyBoostCardActivity;

public final class NotifyBoostCallback implements AdShowCallback {
    final NotifyCleanLauncher launcher;
    final int count;

    public NotifyBoostCallback(NotifyCleanLauncher launcher, int count) {
        this.launcher = launcher;
        this.count = count;
    }

    @Override
    public final void onLoaded(NativeAd nativeAd) {
        StatsReporter.report(this.launcher.context, 16);
        Context cxt = this.launcher.context;
        Intent intent = new Intent(cxt, NotifyBoostCardActivity.class);
        intent.putExtra("extra_from", 1);
        CleanNotificationHelper.showCleanNotification(cxt, 1, intent);
        // Uses the count captured at construction, so two callbacks built from the same count both
        // store the same value.
        PrefsHelper.putInt(this.launcher.context, "sp_key_show_notify_boost_clean_count", this.count + 1);
    }

    @Override
    public final void onFailed() {
        PrefsHelper.putInt(this.launcher.context, "sp_key_show_notify_boost_clean_count", this.count + 1);
    }
}
