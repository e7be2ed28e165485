/*
 * Singleton that opens DropPermissionGuideActivity when its handler receives message 1, which
 * LockerController.setEnabled posts after a delay. The handler uses the no-argument Handler
 * constructor, so it binds to the looper of the thread that first creates the instance, and that
 * thread must have a looper.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.galvalor.sdk.activity.DropPermissionGuideActivity;

public class PermissionGuideLauncher {

    private static PermissionGuideLauncher instance = null;
    public Context context;

    private PermissionGuideLauncher(Context context) {
        super();
        // Always the application context, as passed in by getInstance.
        this.context = context;
    }

    public static PermissionGuideLauncher getInstance(Context context) {
        if (instance == null) {
            synchronized (PermissionGuideLauncher.class) {
                if (instance == null) {
                    instance = new PermissionGuideLauncher(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Posting message 1 here, for example with a 500 ms delay, is what opens the guide screen.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Message codes other than 1 are ignored.
            switch (msg.what) {
                case 1: {
                    // show the permission guide screen
                    try {
                        Intent i = new Intent(context, DropPermissionGuideActivity.class);
                        // Required when an activity is started from a non-Activity context such as
                        // the application context.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                    catch (Exception es) {
                        es.printStackTrace();
                    }
                    break;
                }
            }
        }
    };
}
