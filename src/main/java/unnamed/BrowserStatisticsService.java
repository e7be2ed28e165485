/*
 * Implements the statistics Binder interface by forwarding every call to StatsCore. It also ties
 * that implementation to ServiceManager under a fixed service name. registerService must run
 * before getStatsService can resolve that name to this class. getStatsService converts the binder
 * through Stub.asInterface, so callers in the same process get the object directly and others get
 * a Proxy.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class BrowserStatisticsService extends BrowserStatistics.Stub {

    @Override
    public final void reportCounter(final int type, final int id) throws RemoteException {
        StatsCore.reportCounter(type, id);
    }

    @Override
    public final void reportGauge(final int type, final int id) throws RemoteException {
        StatsCore.reportGauge(type, id);
    }

    @Override
    public final void reportDelta(final int type, final int id) throws RemoteException {
        StatsCore.reportDelta(type, id);
    }

    @Override
    public final void reportLabel(final String key, final String label) throws RemoteException {
        StatsCore.reportLabel(key, label);
    }

    public static void registerService() {
        ServiceManager.registerProvider(new ServiceManager.LocalServiceProvider() {

            @Override
            public final IBinder getBinder(final Context context, final String name) {
                // The provider answers only for this exact name and returns null for any other
                // name.
                return "Browser.Statistics.service".equals(name) ? new BrowserStatisticsService() : null;
            }
        });
    }

    public static BrowserStatistics getStatsService(final Context context) {
        return (BrowserStatistics) ServiceManager.getService(context, "Browser.Statistics.service", new ServiceManager.InterfaceFactory() {

            @Override
            public final IInterface create(final IBinder binder) {
                // asInterface returns this service itself for an in-process binder, and otherwise
                // wraps the binder in a Proxy.
                return BrowserStatisticsService.asInterface(binder);
            }
        });
    }
}
