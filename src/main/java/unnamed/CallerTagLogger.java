package unnamed;

/**
 * Tags each message with the simple class name of its caller.
 */
public class CallerTagLogger extends AbstractLogger {

    @Override
    public String getTag() {
        return LogTagResolver.getCallerSimpleName();
    }

}
