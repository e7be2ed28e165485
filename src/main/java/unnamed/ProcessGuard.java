/*
 * Tracks registered integer ids, and when an unregister leaves none, starts a watchdog thread that
 * waits 10 seconds and then kills the current process if the list is still empty and the process
 * name equals the name given to unregister or that name plus ":news".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ProcessGuard {
    private static final String TAG = ProcessGuard.class.getSimpleName();
    private static ProcessGuard instance;
    private Thread watchdogThread;
    // after a 10s grace period, kills the main or ":news" process if nothing is registered anymore
    private Runnable killTask = new Runnable() {
        @Override
        public final void run() {

            try {
                Thread.sleep(10000L);
                // A register during the wait makes the list non-empty, so the kill is skipped.
                if (pendingIds.size() == 0) {
                    String procName = ProcessUtils.getProcessName();
                    if (procName.equals(processName)) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else if (procName.equals(processName + ":news")) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            } catch (Exception ex) {
            }
        }
    };
    private List<Integer> pendingIds = new ArrayList<>();
    private static String processName;

    private static final synchronized ProcessGuard getInstance() {
        if (instance == null) {
            instance = new ProcessGuard();
        }
        return instance;
    }

    private ProcessGuard() {
    }

    /**
     * register and unregister lock on the class, so their list changes do not interleave.
     */
    public static synchronized void register(Integer id) {
        ProcessGuard guard = getInstance();
        guard.pendingIds.add(id);
    }

    public static synchronized void unregister(Integer id, String name) {

        ProcessGuard impl = getInstance();

        // remove(Object) drops one matching id, so an id registered twice needs two unregisters.
        impl.pendingIds.remove(id);
        // Static and overwritten on each unregister, so the watchdog compares against the latest
        // name.
        processName = name;

        if (impl.pendingIds.size() == 0) {
            if (impl.watchdogThread != null) {
                // Interrupting the previous watchdog makes its sleep throw, which is caught, so
                // only the newest watchdog can kill the process.
                impl.watchdogThread.interrupt();
            }
            impl.watchdogThread = new Thread(impl.killTask);
            impl.watchdogThread.start();
        }
    }
}
