/*
 * Implements AdTracker by handing each flag to the switch class that owns it, and returns the
 * browser's main activity class.
 */
package unnamed;

import android.content.Context;

import com.selvivo.browser.main.SuperBrowserActivity;

// 主界面调用桥
public final class MainActivityBridge implements AdTracker {

    private Context context;

    /**
     * Stores the context as given; both switches are read and written through it.
     */
    public MainActivityBridge(Context context) {
        this.context = context;
    }

    /**
     * Reads the flag kept by CallShowSwitches.
     */
    @Override
    public final boolean isAppFlagSet() {
        return CallShowSwitches.getFlag(context);
    }

    /**
     * Reads the locker switch kept by LockerController, separate from the app flag.
     */
    @Override
    public final boolean isStoreFlagSet() {
        return LockerController.getInstance(context)
                .isLockerActive();
    }

    /**
     * The setters only ever turn flags on; nothing in this class clears them.
     */
    @Override
    public final void setAppFlag() {
        CallShowSwitches.setFlag(context, true);
    }

    @Override
    public final void setStoreFlag() {
        LockerController.getInstance(context)
                .setEnabled(true);
    }

    /**
     * Returned as a raw Class to match the AdTracker signature.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public final Class getMainActivityClass() {
        return SuperBrowserActivity.class;
    }
}
