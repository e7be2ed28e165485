package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the charging events on to the registered listeners, such as the locker screen.
 */
public final class ChargeStats {
    public interface Listener {
        void onChargeEvent(ChargeEvent event);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void post(ChargeEvent event) {
        for (Listener listener : listeners) {
            listener.onChargeEvent(event);
        }
    }
}
