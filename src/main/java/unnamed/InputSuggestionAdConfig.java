/*
 * A lazily created singleton AdConfig tied to the input-suggestion ad property file. It is built
 * once from the application context, using double-checked locking on a volatile field.
 */
package unnamed;

import android.content.Context;

public class InputSuggestionAdConfig extends AdConfig {

    private static volatile InputSuggestionAdConfig instance;

    public Context context;

    public static InputSuggestionAdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (InputSuggestionAdConfig.class) {
                if (instance == null) {
                    instance = new InputSuggestionAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private InputSuggestionAdConfig(Context context) {
        // 输入建议广告配置
        super(context, "input_suggestion_ad.prop");
        // Holds the application context that getInstance passes in.
        this.context = context;
    }
}
