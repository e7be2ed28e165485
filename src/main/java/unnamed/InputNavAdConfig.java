/*
 * A lazily created singleton AdConfig tied to the input-page navigation ad property file. It is
 * built from the application context, using double-checked locking on a volatile field.
 */
package unnamed;

import android.content.Context;

public class InputNavAdConfig extends AdConfig {

    private static volatile InputNavAdConfig instance;

    public Context context;

    public static InputNavAdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (InputNavAdConfig.class) {
                if (instance == null) {
                    instance = new InputNavAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private InputNavAdConfig(Context context) {
        // 输入页导航广告配置
        super(context, "input_nav_ad.prop");
        // Holds the application context that getInstance passes in.
        this.context = context;
    }
}
