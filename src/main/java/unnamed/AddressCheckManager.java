package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** The safety state of checked addresses (host to status) that the address bar shows. */
public final class AddressCheckManager {
    private static AddressCheckManager instance;
    public final boolean debug = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AddressDataChecker dataManager = new AddressDataChecker();
    public final Map<String, Integer> statusMap = new HashMap<>();

    public static synchronized AddressCheckManager getInstance(Context context) {
        if (instance == null) {
            instance = new AddressCheckManager();
        }
        return instance;
    }
}
