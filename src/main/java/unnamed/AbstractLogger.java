package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base logger: formats the message, supplies a tag and hands it to LogHub with this logger's
 * writers.
 */
public abstract class AbstractLogger {

    private final List<LogWriter> writers;

    public AbstractLogger() {
        writers = new ArrayList<>();
        // Every logger starts with logcat output.
        writers.add(new LogcatWriter());
    }

    private synchronized List<? extends LogWriter> getWriters() {
        return writers;
    }

    public abstract String getTag();

    public final void debug(String format, Object... args) {
        println(Log.DEBUG, format(format, args), null);
    }

    public final void info(String format, Object... args) {
        println(Log.INFO, format(format, args), null);
    }

    public final void warn(String format, Object... args) {
        println(Log.WARN, format(format, args), null);
    }

    /**
     * The message may be null here; println then substitutes a placeholder.
     */
    public final void error(Throwable t) {
        println(Log.ERROR, t.getMessage(), t);
    }

    public final void error(String msg) {
        println(Log.ERROR, msg, null);
    }

    public final void error(String format, Object... args) {
        println(Log.ERROR, format(format, args), null);
    }

    public final void error(Throwable t, String format, Object... args) {
        println(Log.ERROR, format(format, args), t);
    }

    /**
     * Empty or null messages become "empty message" so logcat never receives a blank line.
     */
    public void println(int level, String msg, Throwable t) {
        if (TextUtils.isEmpty(msg)) {
            msg = "empty message";
        }

        LogHub.dispatch(level, getTag(), msg, t, getWriters());
    }

    /**
     * Locale.US keeps number formatting identical on every device; a null format yields the text
     * "null".
     */
    public static String format(String format, Object[] args) {
        return (format == null) ? "null" : String.format(Locale.US, format, args);
    }
}
