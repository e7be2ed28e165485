package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LogHub {

    private static final Set<String> allowedTags = new HashSet<>();
    private static final List<String> blockedPrefixes = new ArrayList<>();
    private static AbstractLogger defaultLogger = new CallerTagLogger();

    private static final Map<String, AbstractLogger> loggersByPrefix = new HashMap<>();
    private static final List<String> prefixes = new ArrayList<>();

    /**
     * Runs under the class lock, so writes from different threads never interleave and the prefix
     * lists are read without concurrent change.
     */
    static synchronized void dispatch(int level, String tag, String msg, Throwable t,
            List<? extends LogWriter> writers) {
        // A tag present in allowedTags returns without writing anything; every other tag goes
        // through the package check below.
        if (allowedTags.isEmpty() || !allowedTags.contains(tag)) {
            if (!blockedPrefixes.isEmpty()) {
                // Walks the call stack, so only pay for it when there are prefixes to test.
                String pkg = LogTagResolver.getCallerPackage();
                boolean hasPrefix = false;
                for (int i = 0; i < blockedPrefixes.size(); i++) {
                    String prefix = blockedPrefixes.get(i);
                    if (pkg.startsWith(prefix)) {
                        hasPrefix = true;
                        break;
                    }
                }

                // A caller in any blocked package drops the message before any writer sees it.
                if (hasPrefix) {
                    return;
                }
            }

            if (writers != null && !writers.isEmpty()) {
                for (int i = 0; i < writers.size(); i++) {
                    writers.get(i).write(level, tag, msg, t);
                }
            }
        }
    }

    /**
     * Later-added prefixes are checked first, so a more specific prefix added after a broader one
     * wins.
     */
    synchronized static AbstractLogger resolveLogger() {
        if (!prefixes.isEmpty()) {
            String pkg = LogTagResolver.getCallerPackage();
            for (int i = prefixes.size() - 1; i >= 0; i--) {
                String prefix = prefixes.get(i);
                if (pkg.startsWith(prefix)) {
                    return loggersByPrefix.get(prefix);
                }
            }
        }

        // Used when no prefix matches or none are registered.
        return defaultLogger;
    }
}
