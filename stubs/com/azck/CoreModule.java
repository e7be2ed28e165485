package com.azck;

import android.app.Application;

import com.nox.data.NoxInfo;

import unnamed.AbstractConfig;
import unnamed.AppBootstrap;
import unnamed.AppConfig;
import unnamed.DelayedCheck;
import unnamed.NotificationTask;
import unnamed.UpdateManager;

/**
 * Stands in for the update SDK's core module. Its start hands a stored offer to the notification
 * flow; without one it asks the update server at once when automatic checks are on.
 */
public final class CoreModule {

    public static void init(Application application) {
        String packageName = application.getPackageName();
        if (AppBootstrap.startUpdate(application, packageName, new NotificationTask(application, packageName))) {
            return;
        }
        UpdateManager manager = UpdateManager.getInstance();
        AppConfig config = manager.updateChecker;
        NoxInfo info = UpdateManager.findInfo(application, packageName);
        if (info != null && config instanceof AbstractConfig && ((AbstractConfig) config).autoCheckEnabled) {
            manager.client.requestUpdate("auto", new DelayedCheck(manager, application, info));
        }
    }
}
