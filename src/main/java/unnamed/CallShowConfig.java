/*
 * Singleton property store backed by "call_show.prop", paired with a Decryptor that looks up
 * remote values overriding the local defaults. initForceSetting rebuilds the instance and uses the
 * remote-or-local cs.force.enable value to set or clear the call-show switch.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class CallShowConfig extends PropertyStore {

    private static volatile CallShowConfig instance;

    private CallShowConfig(Context context) {
        super(context, "call_show.prop");
        this.context = context;
        remoteConfig = new Decryptor();
    }

    public static CallShowConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (CallShowConfig.class) {
                if (instance == null) {
                    instance = new CallShowConfig(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public Context context;
    public Decryptor remoteConfig;

    public static void initForceSetting(Context context) {
        synchronized (CallShowConfig.class) {
            // Replaces any existing instance unconditionally, so code still holding the old
            // instance keeps reading it.
            instance = new CallShowConfig(context.getApplicationContext());
            int localAB = CallShowConfig.getInstance(instance.context).getInt("cs.force.enable", 0);
            int ab = CallShowConfig.getInstance(instance.context).remoteConfig.getInt(instance.context, "Wgu9nR", localAB);
            // A positive value turns the switch on, a negative one turns it off, and zero leaves
            // the stored switch unchanged.
            if (ab > 0) {
                CallShowSwitches.setFlag(instance.context, true);
            } else if (ab < 0) {
                CallShowSwitches.setFlag(instance.context, false);
            }
        }
    }

    public final String getStringOrDefault(String key, String defaultValue) {
        String value = getString(key);
        // A null or empty stored string falls back to defaultValue.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
