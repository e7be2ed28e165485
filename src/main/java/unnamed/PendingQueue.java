package unnamed;

import java.util.ArrayList;

/**
 * Process-wide shared list; it is not synchronized.
 */
public final class PendingQueue {
    private static PendingQueue instance = new PendingQueue();
    public ArrayList<Object> items = new ArrayList();

    private PendingQueue() {
    }

    public static PendingQueue getInstance() {
        return instance;
    }
}
