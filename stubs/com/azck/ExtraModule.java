package com.azck;

import android.app.Application;

/**
 * Stands in for the update SDK's extra module (promotions of other apps), which is not rebuilt:
 * its start does nothing.
 */
public final class ExtraModule {

    public static void init(Application application) {
    }
}
