/*
 * Turns the system close-system-dialogs broadcast into home-key and recent-apps callbacks. The
 * owner sets listener, registers receiver with filter on context and sets registered;
 * unregistering and clearing listener undo this, as CallShowWindow does.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键监听
 */
public final class HomeKeyWatcher {
    final HomeKeyReceiver receiver; // 广播接受器
    IntentFilter filter; // 接受意图
    Context context; // context
    HomeKeyListener listener; // home 监听对象
    boolean registered = false; // 注册状态

    static final class HomeKeyReceiver extends BroadcastReceiver {
        private HomeKeyWatcher watcher;

        private HomeKeyReceiver(HomeKeyWatcher watcher) {
            this.watcher = watcher;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts with no "reason" extra, or arriving while no listener is set, are
            // ignored, as are reasons other than "homekey" and "recentapps".
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if ((reason == null) || (this.watcher.listener == null)) return;
                if (reason.equals("homekey")) {
                    this.watcher.listener.onHomeKey();
                } else if (reason.equals("recentapps")) {
                    this.watcher.listener.onRecentApps();
                }
            }
        }
    }

    public interface HomeKeyListener {
        void onHomeKey();

        void onRecentApps();
    }

    /**
     * The stored context is the one the owner registers and unregisters the receiver on.
     */
    public HomeKeyWatcher(final Context context) {
        this.context = context;
        this.receiver = new HomeKeyReceiver(this);
        this.filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }
}
