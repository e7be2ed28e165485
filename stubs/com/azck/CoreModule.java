package com.azck;

import android.app.Application;

import com.nox.data.NoxInfo;

import unnamed.AbstractConfig;
import unnamed.AppBootstrap;
import unnamed.DelayedCheck;
import unnamed.NotificationTask;
import unnamed.UpdateManager;

/**
 * Stands in for the update SDK's core module. Its start hands a stored offer for the configured
 * package to the notification flow; without one it asks the update server at once when automatic
 * checks are on.
 */
public final class CoreModule {

    public static void init(Application application) {
        UpdateManager manager = UpdateManager.getInstance();
        AbstractConfig config = (AbstractConfig) manager.updateChecker;
        String packageName = config.packageName;
        if (AppBootstrap.startUpdate(application, packageName, new NotificationTask(application, packageName))) {
            return;
        }
        NoxInfo info = UpdateManager.findInfo(application, packageName);
        if (info != null && config.autoCheckEnabled) {
            manager.client.requestUpdate("auto", new DelayedCheck(manager, application, info));
        }
    }
}
