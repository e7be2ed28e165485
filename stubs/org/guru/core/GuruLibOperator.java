package org.guru.core;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import unnamed.UpdateController;
import unnamed.UpdateListener;

/**
 * Stands in for the Guru SDK core: hands the app's update listeners to the app's own update
 * controller and gives the app's basic info for its statistics; it sends nothing itself.
 */
public final class GuruLibOperator {
    public static long lastStopStatTime;
    public final Context context;
    public final Config config = new Config();
    public final UpdateController updateController;

    public static final class Config {
        public boolean enabled = true;
        public final Map<String, String> params = new HashMap<>();
    }

    public GuruLibOperator(Context context, UpdateController updateController) {
        this.context = context.getApplicationContext();
        this.updateController = updateController;
    }

    public Bundle getBasicInfo() {
        Bundle info = new Bundle();
        info.putString("package", context.getPackageName());
        info.putInt("sdk", Build.VERSION.SDK_INT);
        info.putString("model", Build.MODEL);
        return info;
    }

    public void registerUpdateResultHandler(UpdateListener listener) {
        updateController.register(listener);
    }

    public void unregisterUpdateResultHandler(UpdateListener listener) {
        updateController.unregister(listener);
    }
}
