/*
 * Handles a broadcast by running the base receiver's handling, then lifecycle tracking, a one-time
 * report of the channel id to analytics as a user property, and app initialization, in that order.
 */
package com.selvivo.browser.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.guru.openapi.AbstractPlayReceiver;

import unnamed.AppInitializer;
import unnamed.AppLifecycleTracker;
import unnamed.AppUtil;
import unnamed.ServicePrefs;

public class PlayReceiver extends AbstractPlayReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        AppLifecycleTracker.track(context, intent);
        // Report the channel to analytics only once.
        if (ServicePrefs.getBoolean(context, "sp_set_channel_id_in_file_base", true)) {
            // The flag reads true when the key has never been stored, so the block runs until this
            // write lands; apply() stores it in the background before the user property is set.
            SharedPreferences.Editor editor = ServicePrefs.getSharedPreferences(context).edit();
            editor.putBoolean("sp_set_channel_id_in_file_base", false);
            editor.apply();
            FirebaseAnalytics.getInstance(context).setUserProperty("UserChannel", AppUtil.getChannelId(context));
        }
        // Initialization gets the application context, which outlives this onReceive call, not the
        // broadcast's context.
        AppInitializer.init(context.getApplicationContext());
    }
}
