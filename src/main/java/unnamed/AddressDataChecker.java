package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Loads the address check data for AddressCheckManager. */
public final class AddressDataChecker {
    public final boolean debug = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Object callback;
}
