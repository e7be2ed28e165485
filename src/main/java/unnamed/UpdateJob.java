package unnamed;

/** A job whose run the auth service waits for; complete once its latest run has ended. */
public class UpdateJob {
    volatile boolean complete;

    public boolean isComplete() {
        return complete;
    }
}
