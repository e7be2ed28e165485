package com.selvivo.browser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvivo.browser.service.CoreService;

/**
 * The core service's receiver: the local upgrade-check broadcast starts the update check, and
 * message 4 brings the browser's main screen back.
 */
public final class BrowserOperator extends BroadcastReceiver {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (main != null) {
                    context.startActivity(main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }
    };

    public BrowserOperator(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if ("com.apus.browser.action.CKUGR".equals(intent.getAction())) {
            context.startService(new Intent(context, CoreService.class).setAction("com.selvivo.browser.action.check_update"));
        }
    }
}
