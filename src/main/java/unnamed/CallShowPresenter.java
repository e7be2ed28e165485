/*
 * Turns call events into a CallShowInfo for the floating CallShowWindow and decides when to
 * preload a native ad. onShowRecord builds a card from the call duration and contact status.
 * onHideRecord builds a card with the miss title and the current HH:mm time, and onHide dismisses
 * the window. onShow reads intervals and limits from CallShowConfig, with remote values overriding
 * local ones. It starts an AdLoader on the shared CallShowAdManager only when the load interval,
 * the daily show limit and the current loader and ad state allow it; the load time it stores gates
 * the next call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CallShowPresenter implements CallShowListener {

    private Context context;

    private CallShowWindow callShowWindow;

    public CallShowPresenter(Context context) {
        this.context = context.getApplicationContext();
        // The window is built once with the application context and reused for every show and
        // dismiss.
        callShowWindow = new CallShowWindow(this.context);
    }

    @Override
    public final void onHide() {
        if (callShowWindow != null) {
            callShowWindow.dismiss();
        }
    }

    @Override
    public final void onShowRecord(CallInfo callInfo) {
        if (callInfo != null) {
            String number = callInfo.number;

            CallShowInfo callInfo2 = new CallShowInfo();

            String title = getText(R.string.call_show_title);
            callInfo2.title = title;
            int duration = 0;
            int minute = 0;
            // With no duration, both duration and minute stay 0. A non-numeric duration also
            // leaves duration 0, but still gives minute 1 through the floor below.
            if (callInfo.duration != null) {
                try {
                    duration = Integer.valueOf(callInfo.duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                float fMin = 1.0f * duration / 60;
                // Minutes round to the nearest value with a floor of 1. Examples: 45 s gives 1, 89
                // s is 1.48 and gives 1, 90 s is 1.5 and gives 2, and 150 s is 2.5 and gives 2,
                // because rint rounds halves to even.
                minute = fMin < 1 ? 1 : (int) Math.rint(fMin);
            }
            String summary;
            // Contacts get the contact summary built from minutes, name and contact label, action
            // type 2, and an avatar when a photo exists.
            if (callInfo.isContact) {
                ContactInfo contactInfo = ContactLookup.getContactInfo(number, context.getApplicationContext());
                String summaryStr = context.getResources().getString(R.string.call_show_summary_contactd);
                callInfo2.leftAction = getText(R.string.call_show_action_left_contactd);
                callInfo2.rightAction = getText(R.string.call_show_action_right_contactd);
                callInfo2.actionType = 2;
                callInfo2.icon = context.getResources().getDrawable(R.drawable.call_show_history);

                String name;
                if (callInfo.name != null) {
                    name = callInfo.name;
                } else {
                    name = number;
                }

                // Names longer than 30 characters are cut to their first 31 characters plus "...";
                // shorter names pass through unchanged.
                String showNumber = name.length()>30? name.substring(0,31)+"...":name;
                summary = String.format(summaryStr, minute, showNumber, contactInfo.label);
                callInfo2.name = callInfo.name ;
                callInfo2.summary = summary;
                callInfo2.contactId = callInfo.contactId;
                callInfo2.number = callInfo.number;
                callInfo2.isContact = true;

                byte[] data;
                data = ContactLookup.getContactPhoto(callInfo.contactId, context);

                Bitmap bmp;
                bmp = BitmapUtil.decode(data);
                // The avatar is set only when photo bytes came back; otherwise the card has no
                // avatar.
                if (data != null) {
                    callInfo2.avatar = BitmapUtil.toRound(bmp);
                }

                StatsReporter.reportEvent(context, 14);
            } else {
                // Non-contacts are split by duration. Under 10 seconds, which includes a missing
                // or unparsable duration, gets the call_show_harass text and action type 4. Ten
                // seconds or more gets a summary with minutes and number, action type 3 and the
                // add-contacts icon.
                if (duration < 10) {
                    summary = context.getResources().getString(R.string.call_show_harass);
                    callInfo2.leftAction = getText(R.string.call_show_action_left_contactd);
                    callInfo2.rightAction = getText(R.string.call_show_action_right_contactd_history);
                    callInfo2.actionType = 4;
                    callInfo2.icon = context.getResources().getDrawable(R.drawable.call_show_history);
                } else {
                    String summaryStr = context.getResources().getString(R.string.call_show_summary);
                    summary = String.format(summaryStr, minute, number);
                    callInfo2.leftAction = getText(R.string.call_show_action_left);
                    callInfo2.rightAction = getText(R.string.call_show_action_right);
                    callInfo2.actionType = 3;
                    callInfo2.icon = context.getResources().getDrawable(R.drawable.call_show_add_contacts);
                }
                // For non-contacts the number is also the displayed name.
                callInfo2.name = number;
                callInfo2.number = callInfo.number;
                callInfo2.summary = summary;

                StatsReporter.reportEvent(context, 15);
            }

            if (callShowWindow != null) {
                callShowWindow.show(callInfo2);
            }
        }
    }

    @Override
    public final void onHideRecord(CallInfo callInfo) {
        if (callInfo != null) {
        String summary;

            String number = callInfo.number;
            CallShowInfo callInfo2 = new CallShowInfo();

            // One summary template serves both branches; only its first argument differs, either
            // the contact name or the number.
            String summaryStr = context.getResources().getString(R.string.call_show_summary_miss);

            callInfo2.leftAction = getText(R.string.call_show_action_left_contactd);
            callInfo2.rightAction = getText(R.string.call_show_action_right_contactd);
            callInfo2.title = getText(R.string.call_show_title_miss);

            long curTime = System.currentTimeMillis();
            // Formats 24-hour time in the default locale and time zone, for example 14:05.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String strTime = sdf.format(new Date(curTime));
            if (callInfo.isContact) {
                // call in contacted
                callInfo2.isContact = true;

                byte[] data = ContactLookup.getContactPhoto(callInfo.contactId, context);

                Bitmap bmp;
                bmp= BitmapUtil.decode(data);
                if (data != null) {
                    callInfo2.avatar = BitmapUtil.toRound(bmp);
                }

                callInfo2.name = callInfo.name;
                summary = String.format(summaryStr, callInfo.name, strTime);
            } else {
                // call in not contacted
                callInfo2.name = number;
                summary = String.format(summaryStr, number, strTime);
            }
            callInfo2.summary = summary;
            callInfo2.number = number;
            // Every card from this path uses action type 1, whatever the contact status.
            callInfo2.actionType = 1;
            callInfo2.icon = context.getResources().getDrawable(R.drawable.call_show_history);

            // Unlike onShowRecord, this assumes callShowWindow is non-null.
            callShowWindow.show(callInfo2);
            StatsReporter.reportEvent(context, 4);
        }
    }

    private String getText(int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public final void onShow() {
        boolean defaultCheck = false;
        CallShowAdManager adManager = CallShowAdManager.getInstance(context);
        // lastLoadTime reads 0 before the first load, so the interval check passes on first use.
        long lastLoadTime = SharedPrefsUtil.getLong(adManager.context, "ap_key_last_load_ad_time");
        CallShowConfig intervalConfig = CallShowConfig.getInstance(adManager.context);
        int localInterval = intervalConfig.getInt("cs.ad.interval.load.m", 360);
        int interval = intervalConfig.remoteConfig.getInt(intervalConfig.context, "7PedGob", localInterval);
        // The interval is in minutes. A negative value falls back to 360, while 0 is kept and lets
        // any elapsed time pass. Example: 360 becomes 21,600,000 ms.
        long intervalMillis = (interval < 0 ? 360 : interval) * 60000L;
        long now = System.currentTimeMillis();
        // load only after the interval has passed and while under the daily show limit
        boolean canLoad;
        // A current time earlier than the stored load time also allows a load, so a clock moved
        // backwards cannot block loading.
        if (now < lastLoadTime || now - lastLoadTime > intervalMillis) {
            int showCount = SharedPrefsUtil.getInt(adManager.context, "ap_key_last_show_ad_count");
            CallShowConfig countConfig = CallShowConfig.getInstance(adManager.context);
            int localMaxCount = countConfig.getInt("cs.ad.max.count", 2);
            int remoteMaxCount = countConfig.remoteConfig.getInt(countConfig.context, "4GxFWHP", localMaxCount);
            // A zero or negative maximum falls back to 2.
            int maxCount = remoteMaxCount <= 0 ? 2 : remoteMaxCount;
            long lastShowTime = SharedPrefsUtil.getLong(adManager.context, "ap_key_last_show_ad_time");
            long checkTime = System.currentTimeMillis();
            // Loading is blocked only when the count has reached the maximum and the window
            // started less than a day ago. Example with count 2 and max 2: a window start 5 h ago
            // blocks, while 25 h ago allows. The stored count is only reset by recordAdShown on
            // the next impression.
            canLoad = !(showCount >= maxCount && checkTime - lastShowTime <= 86400000L);
        } else {
            canLoad = false;
        }
        // A new load also needs no loader currently loading, and no held ad unless that ad has
        // expired or been destroyed, so a usable ad is not replaced.
        if (canLoad && (adManager.adLoader == null || !adManager.adLoader.isLoading())
                && (adManager.adView == null || adManager.adView.isExpired() || adManager.adView.isDestroyed())) {
            CallShowConfig strategyConfig = CallShowConfig.getInstance(adManager.context);
            // The remote strategy falls back to a local value that StrategyHelper derives from
            // this store and ConfigProvider.
            String localStrategy = StrategyHelper.getStrategy(strategyConfig, "cs.ad.strategy",
                    ConfigProvider.getInstance(strategyConfig.context).getString("cs.ad.strategy"));
            String strategy = strategyConfig.remoteConfig.getString(strategyConfig.context, "xa2ZSX0", "Ma2WEit", localStrategy);
            String expireStrategy = CallShowConfig.getInstance(adManager.context).getStringOrDefault("cs.ad.expire.time.strategy", "");
            CallShowConfig timeoutConfig = CallShowConfig.getInstance(adManager.context);
            int localTimeout = timeoutConfig.getInt("cs.ad.source.timeout.second", 20);
            int timeout = timeoutConfig.remoteConfig.getInt(timeoutConfig.context, "yHxCsPP", localTimeout);
            // Timeout and best-wait values are in seconds, fall back to 20 and 5 when zero or
            // negative, and are converted to milliseconds, e.g. 20 becomes 20,000.
            long timeoutMillis = 1000L * (timeout <= 0 ? 20 : timeout);
            CallShowConfig waitingConfig = CallShowConfig.getInstance(adManager.context);
            int localWaiting = waitingConfig.getInt("cs.ad.best.waiting.second", 5);
            int waiting = waitingConfig.remoteConfig.getInt(waitingConfig.context, "7Pbm4KU", localWaiting);
            long bestWaitingMillis = 1000L * (waiting <= 0 ? 5 : waiting);
            CallShowConfig requestConfig = CallShowConfig.getInstance(adManager.context);
            int localRequestType = requestConfig.getInt("cs.ad.request.type", 1);
            // Parallel requests are enabled only when the request type is exactly 1.
            boolean parallelRequest = requestConfig.remoteConfig.getInt(requestConfig.context, "m789Az", localRequestType) == 1;
            CallShowConfig fbConfig = CallShowConfig.getInstance(adManager.context);
            int localFbCheck = fbConfig.getInt("stark.check.fb.app.enable", 0);
            int fbCheck = fbConfig.remoteConfig.getInt(fbConfig.context, "HGXabvn", localFbCheck);
            // Values outside 0..1 are clamped to 0, so only exactly 1 enables the check; otherwise
            // it stays at defaultCheck, false.
            boolean checkFacebookApp = (fbCheck > 1 || fbCheck < 0 ? 0 : fbCheck) == 1 ? true : defaultCheck;
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(adManager.context, "M-CallShow-S-0009").setStrategy(strategy, timeoutMillis);
            AdOptions.Builder optionsBuilder = new AdOptions.Builder();
            optionsBuilder.bestWaitingMillis = bestWaitingMillis;
            optionsBuilder.parallelRequest = parallelRequest;
            optionsBuilder.autoPrepare = true;
            optionsBuilder.checkFacebookApp = checkFacebookApp;
            adManager.adLoader = loaderBuilder.setOptions(optionsBuilder.setExpireStrategy(expireStrategy).build()).build();
            // A new listener for each load stores the result back on the shared manager.
            adManager.adLoader.setAdLoadListener(new CallShowAdLoadListener(adManager));
            adManager.adLoader.load();
            // The time is saved as soon as the load starts, not on success, so a failed load still
            // waits the full interval.
            SharedPrefsUtil.putLong(adManager.context, "ap_key_last_load_ad_time", System.currentTimeMillis());
            StatsReporter.reportEvent(adManager.context, 5);
        }
    }
}
