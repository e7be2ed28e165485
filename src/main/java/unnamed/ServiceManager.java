package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process service registry: providers hand out binders by name, and each service's interface is
 * built once and kept.
 */
public final class ServiceManager {
    private static final List<LocalServiceProvider> providers = new ArrayList<>();
    private static final Map<String, IInterface> services = new HashMap<>();

    public abstract static class LocalServiceProvider {
        public abstract IBinder getBinder(Context context, String name);
    }

    public interface InterfaceFactory {
        IInterface create(IBinder binder);
    }

    public static synchronized void registerProvider(LocalServiceProvider provider) {
        providers.add(provider);
    }

    /** The named service, or null when no provider has it. */
    public static synchronized IInterface getService(Context context, String name, InterfaceFactory factory) {
        IInterface service = services.get(name);
        for (int i = 0; service == null && i < providers.size(); i++) {
            IBinder binder = providers.get(i).getBinder(context, name);
            if (binder != null) {
                service = factory.create(binder);
                services.put(name, service);
            }
        }
        return service;
    }
}
