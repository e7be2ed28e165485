package unnamed;

/**
 * Output target; receives the level, tag, message and optional throwable.
 */
public interface LogWriter {

    void write(int level, String tag, String msg, Throwable t);

}
