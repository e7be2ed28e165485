package unnamed;

import android.util.Log;

/**
 * Appends the stack trace below the message when a throwable is given.
 */
public final class LogcatWriter implements LogWriter {

    @Override
    public final void write(int level, String tag, String msg, Throwable t) {
        if (t != null) {
            msg = msg + "\n" + Log.getStackTraceString(t);
        }

        Log.println(level, tag, msg);
    }

}
