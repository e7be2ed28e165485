/*
 * NotifyAdController subclass for the recommend placement. It supplies the enable check, the
 * AdLoader built by AdRequestFactory, and a hook that records when an ad was shown; start only
 * delegates to the parent.
 */
package unnamed;

import android.content.Context;

public class NotifyRecommendAdLoader extends NotifyAdController {
    private static NotifyRecommendAdLoader instance;

    /**
     * create a new instance
     *
     * @param context Context
     */
    private NotifyRecommendAdLoader(Context context) {
        super(context);
    }

    public static NotifyRecommendAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyRecommendAdLoader.class) {
                instance = new NotifyRecommendAdLoader(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Start Request
     */
    @Override
    public final void start() {
        super.start();
    }

    @Override
    protected final boolean isEnabled() {
        NotifyCleanAdConfig config = NotifyCleanAdConfig.getInstance(this.context);

        // Defaults to 0, so recommend ads stay off unless the decrypted value is 1.
        int enable = config.getInt("notify.clean.make.flow.recommend_enable", 0);
        enable = config.config.decryptInt(config.context, "LH8wY3c", enable);
        return enable == 1;
    }

    @Override
    protected final AdLoader createAdLoader() {
        AdLoader.Builder requestBuilder = AdRequestFactory.buildRequest(this.context, "M-NotiCleanFull-FamilyRecom-0026");
        return requestBuilder.build();
    }

    @Override
    protected final void onAdShown() {
        // Saves the show time under sp_key_notify_recommend_ad_time.
        PrefsHelper.putLong(this.context, "sp_key_notify_recommend_ad_time", System.currentTimeMillis());
    }
}
