package com.azck;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nox.data.NoxInfo;

import unnamed.BackgroundRunner;
import unnamed.HiddenAppGate;
import unnamed.InstallRecorderTask;
import unnamed.InstallGate;
import unnamed.UpdateManager;

/**
 * Stands in for the update SDK's receiver: the taps on its notifications (install, download,
 * open a hidden app, show the offer) and the app's own replacement by an update, after which the
 * update's leftovers are removed.
 */
public final class UniversalReceiver extends BroadcastReceiver {

    public static PendingIntent getInstallIntent(Context context, NoxInfo info, long createdAt, String tag) {
        return intent(context, "install", info, createdAt, tag);
    }

    public static PendingIntent getDownloadIntent(Context context, NoxInfo info, long createdAt, String tag) {
        return intent(context, "download", info, createdAt, tag);
    }

    public static PendingIntent getHiddenAppIntent(Context context, NoxInfo info, long createdAt, String tag) {
        return intent(context, "hidden", info, createdAt, tag);
    }

    public static PendingIntent getCustomIntent(Context context, NoxInfo info, long createdAt, String tag) {
        return intent(context, "custom", info, createdAt, tag);
    }

    public static PendingIntent getFullScreenIntent(Context context, NoxInfo info, long createdAt, String tag) {
        return intent(context, "show", info, createdAt, tag);
    }

    private static PendingIntent intent(Context context, String action, NoxInfo info, long createdAt, String tag) {
        Intent intent = new Intent(context, UniversalReceiver.class).setAction("com.azck." + action)
                .putExtra("package", info.packageName).putExtra("tag", tag);
        return PendingIntent.getBroadcast(context, (int) createdAt + action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            BackgroundRunner.execute(new InstallRecorderTask(context.getApplicationContext()));
            return;
        }
        NoxInfo info = UpdateManager.findInfo(context, intent.getStringExtra("package"));
        String tag = intent.getStringExtra("tag");
        if (info == null) {
            return;
        }
        switch (action) {
            case "com.azck.install":
                UpdateManager.installUpdate(context, info);
                break;
            case "com.azck.download":
            case "com.azck.custom":
                new InstallGate(info, false, tag).run(context);
                break;
            case "com.azck.hidden":
                new HiddenAppGate(info, tag).accept(context);
                break;
            case "com.azck.show":
                AzckActivityWrapper.start(context, info, tag);
                break;
        }
    }
}
