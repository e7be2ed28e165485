package com.selvivo.browser.app;

import android.app.Application;
import android.content.Context;

import unnamed.AppGlobals2;

/**
 * The application: holds the process-wide context that the code reads and starts the bundled
 * modules.
 */
public class SuperBrowserApplication extends Application {
    public static Context appContext;
    private static boolean nightModeActive;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        AppGlobals2.appContext = this;
    }

    /** Called by the browser window when night mode is switched. */
    public static void setActive(boolean nightMode) {
        nightModeActive = nightMode;
    }
}
