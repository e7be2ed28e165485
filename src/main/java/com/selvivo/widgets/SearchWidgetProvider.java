/*
 * Drives a home-screen search-box widget. onUpdate gives each widget instance a fresh layout whose
 * search box, and voice button if voice search is enabled, fire broadcasts back to this same
 * provider, each tagged with the view id in its data URI. onReceive reads that id back and starts
 * the browser's web-search activity, marking voice clicks with an extra. Enabling, disabling and
 * each click report a usage counter.
 */
package com.selvivo.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.goldeness.browser.R;

import unnamed.FeatureStats;
import unnamed.VoiceSearchChecker;

public class SearchWidgetProvider extends AppWidgetProvider {
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        FeatureStats.reportCounterStat(context, 11142, 1);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        FeatureStats.reportCounterStat(context, 11143, 1);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.search_box_widget);
            // When voice search is off, the button is neither made visible nor wired, so it keeps
            // whatever state the layout gives it.
            if (VoiceSearchChecker.isVoiceSearchEnabled(context)) {
                widgetView.setViewVisibility(R.id.voice_search_btn, View.VISIBLE);
                widgetView.setImageViewResource(R.id.voice_search_btn, R.drawable.search_voice2);
                widgetView.setOnClickPendingIntent(R.id.voice_search_btn, createSearchPendingIntent(context, R.id.voice_search_btn));
            }
            Intent intent = new Intent();
            intent.setClass(context, SearchWidgetProvider.class);
            widgetView.setOnClickPendingIntent(R.id.search_box, createSearchPendingIntent(context, R.id.search_box));
            // updateAppWidget replaces the widget's whole view with these RemoteViews, so every
            // click handler must be set before this call.
            appWidgetManager.updateAppWidget(widgetId, widgetView);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String idUri;
        Uri uri = intent.getData();
        // Broadcasts with no data URI, such as the standard widget update broadcasts, fall back to
        // "-1", which matches no view id and goes only to super.
        if (uri != null) {
            idUri = uri.getSchemeSpecificPart();
        } else {
            idUri = "-1";
        }
        boolean foundId = true;
        // For a URI built as "apus:" plus the view id, the scheme-specific part is just the id
        // digits; a part that is not an integer makes parseInt throw.
        switch (Integer.parseInt(idUri)) {
            case R.id.search_box:
                launchWebSearch(context, "com.goldeness.browser", false);
                FeatureStats.reportCounterStat(context, 11144, 1);
                break;
            case R.id.voice_search_btn:
                // foundId is always true at this point, so this call passes the voice flag.
                launchWebSearch(context, "com.goldeness.browser", foundId);
                FeatureStats.reportCounterStat(context, 11145, 1);
                break;
        }
        // The base class turns the standard widget actions into onUpdate, onEnabled and onDisabled
        // calls, so those still work after the click handling above.
        super.onReceive(context, intent);
    }

    /**
     * Request code 0 and the immutable flag (required from Android 12 on) are the same for both
     * buttons. The intents differ only in their data URI, for example "apus:" followed by the
     * view id, and that difference keeps the two PendingIntents distinct.
     */
    private static PendingIntent createSearchPendingIntent(Context context, int viewId) {
        Intent intent = new Intent();
        intent.setClass(context, SearchWidgetProvider.class);
        intent.setData(Uri.parse("apus:" + viewId));
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private static void launchWebSearch(Context context, String packageName, boolean voiceClicked) {
        Intent intent = new Intent();
        intent.setAction("com.selvivo.browser.action.WEB_SEARCH");
        // setPackage limits the resolved activity to the named browser package, even if other apps
        // declare the same action.
        intent.setPackage(packageName);
        if (voiceClicked) {
            intent.putExtra("hasClickVoiceBtn", true);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because a broadcast receiver's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting only when an activity resolves keeps a missing or disabled browser from
        // throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
