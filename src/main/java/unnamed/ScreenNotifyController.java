/*
 * Reacts to screen-on broadcasts with three independent features, each behind a public flag: a
 * timed notify dialog, a boost-clean ad when memory use is high, and a notification guiding the
 * user to grant usage access. Each feature takes a local config value as default and lets the
 * remote value under a key override it, then checks stored times and counts before acting. The
 * singleton keeps the application context in a static field set on first construction, and the
 * receiver acts only once registered for screen-on.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;

import org.enceladus.guide.UsageGuideTempActivity;
import org.lormetor.notify.FbDialogActivity;

public class ScreenNotifyController {

	private static ScreenNotifyController instance;
	private static Context appContext;

	/**
	 * Only the first construction sets state; a null context leaves appContext unset and sets
	 * packageName to an empty string.
	 */
	private ScreenNotifyController(Context context){
		if(!isInitialized()){
			appContext = (context == null ? appContext : context.getApplicationContext());
			AppGlobals.packageName = (context == null ? "": context.getPackageName());
		}
	}

	public static boolean isInitialized() {
		return appContext != null;
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * The context is used only on the first call; later calls return the same instance and ignore
	 * it, so a null first context leaves isInitialized false.
	 */
	public static ScreenNotifyController getInstance(Context context){
		if(instance == null){
			synchronized (ScreenNotifyController.class){
				if(instance == null){
					instance = new ScreenNotifyController(context);
				}
			}
		}
		return instance;
	}
	
	public String notifyTag = null;
	
	public boolean enabled = true;
	
	/** 是否启用使用情况访问权限引导通知 */
	public boolean usageGuideEnabled = false;
	
	private boolean initialized = false;

	/** 亮屏时是否定时弹出通知对话框 */
	public boolean notifyTimeEnabled = false;
	public boolean adEnabled = false;
	public boolean cleanEnabled = false;
	/** 是否启用清理加速广告功能 */
	public boolean boostCleanEnabled = false;

	/**
	 * Runs the three features in turn on each screen-on; each is checked separately, so one being
	 * off does not stop the next.
	 */
	public BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// A null intent is ignored; actions other than screen-on do nothing.
			if(intent == null){
				return;
			}
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				if(notifyTimeEnabled){
					Context appContext = getAppContext();
					NotifyConfig notifyConfig = NotifyConfig.getInstance();
					// primaryListener wins; the no-op defaultListener is used when none is set.
					NotifyDialogScheduler.Listener listener = notifyConfig.primaryListener;
					if(listener == null){
						listener = notifyConfig.defaultListener;
					}
					// 远程配置开关，本地配置作为默认值
					NotifyDialogConfig dialogConfig = NotifyDialogConfig.getInstance(appContext);
					int defaultEnable = dialogConfig.getInt("enable", 0);
					// Only a remote value of exactly 1 enables the dialog; the local enable value,
					// defaulting to 0, is just the fallback.
					if(dialogConfig.remoteConfig.getInt(dialogConfig.context, "wPpvxIm", defaultEnable) == 1){
						NotifyDialogScheduler timer = NotifyDialogScheduler.getInstance(appContext);
						// Interval minutes become milliseconds, for example 30 minutes gives
						// 1,800,000.
						long delay = NotifyDialogConfig.getInstance(timer.context).getIntervalMinutes() * 60000L;
						long lastShowTime = NotifyPrefs.getLong(timer.context, "notify_time");
						// The first screen-on shows nothing and backdates notify_time so the
						// dialog becomes due 10 to 19 minutes later; with a 60-minute delay and a
						// 15-minute offset the stored time is 45 minutes ago.
						if (lastShowTime == 0) {
							long firstOffset = (10 + new Random().nextInt(10)) * 60 * 1000;
							long currTime = System.currentTimeMillis();
							NotifyPrefs.putLong(timer.context, "notify_time", currTime - (delay - firstOffset));
						} else {
							// Only an elapsed interval with no dialog showing configures the
							// scheduler and posts message 6 after 500 to 1499 ms; the scheduler's
							// handler does the showing.
							if (timer.isIntervalElapsed(delay)) {
								if(!timer.isShowing){
									timer.listener = (listener);
									timer.activityClass = (FbDialogActivity.class);
									timer.interval = (delay);
									int randTime = 500 + new Random().nextInt(1000);
									timer.handler.sendEmptyMessageDelayed(6, randTime);
								}
							}
						}
					}
				}
				if(boostCleanEnabled){
					// The interstitial tracker is placed in AdHolder before the boost checks,
					// while AdHolder.config is set to the banner config after them.
					AdHolder.tracker = NotifyConfig.getInstance().interstitialAd;
					NotifyCleanLauncher notifyCleanLauncher = NotifyCleanLauncher.getInstance(getAppContext());
					NotifyCleanAdConfig enableConfig = NotifyCleanAdConfig.getInstance(notifyCleanLauncher.context);
					int defaultEnable = enableConfig.getInt("enable", 1);
					// Unlike the dialog, the local enable default here is 1, so without a remote
					// value the boost check runs.
					if(enableConfig.config.getInt(enableConfig.context, "QaNbJn5", defaultEnable) == 1){
						NotifyCleanAdConfig thresholdConfig = NotifyCleanAdConfig.getInstance(notifyCleanLauncher.context);
						float defaultPercent = thresholdConfig.getFloat("boost_notification_threshhold", 0.75F);
						// The threshold is compared with MemoryStats.getUsageRatio(available,
						// total); with the default 0.75 a ratio of 0.8 passes and 0.7 does not.
						float percent = (float) thresholdConfig.config.getFloat(thresholdConfig.context, "za6Yanl", defaultPercent);
						boolean matchCondition = CleanCondition.check(notifyCleanLauncher.context);
						if(matchCondition){
							long totalMemory = MemoryStats.getTotalMemory();
							if(MemoryStats.getUsageRatio(MemoryStats.getAvailableMemory(), totalMemory) >= percent){
								// The default is -1 when the time was never stored, which makes
								// sinceLastShow very large, so the interval check passes.
								long time = PrefsHelper.getLong(notifyCleanLauncher.context, "sp_key_notify_clean_ad_time", -1L);
								NotifyCleanAdConfig intervalConfig = NotifyCleanAdConfig.getInstance(notifyCleanLauncher.context);
								long defaultInterval = intervalConfig.getLong("interval_seconds", 3600L);
								// The interval is stored in seconds and converted to milliseconds:
								// the default 3600 seconds gives 3,600,000 ms.
								long internal = intervalConfig.config.getLong(intervalConfig.context, "THE0Moj", defaultInterval) * 1000L;
								long sinceLastShow = System.currentTimeMillis() - time;
								// A sinceLastShow of zero or less (clock moved back, or a stored
								// time in the future) also counts as elapsed, so a wrong clock cannot
								// block showing forever.
								boolean intervalCondition = ((sinceLastShow > internal) || (sinceLastShow <= 0));
								if(intervalCondition){
									NotifyBoostAdConfig boostAdConfig = NotifyBoostAdConfig.getInstance(notifyCleanLauncher.context);
									int defaultBoostEnable = boostAdConfig.getInt("enable", 0);
									if(boostAdConfig.config.getInt(boostAdConfig.context, "iGAETrl", defaultBoostEnable) == 1){
										int showCount = notifyCleanLauncher.context.getSharedPreferences("notify_clean_shared_prefs", Context.MODE_PRIVATE)
												.getInt("sp_key_show_notify_boost_clean_count", 0);
										// 交替进行：偶数次加载广告，奇数次直接展示
										switch (showCount % 2) {
											// Even count: a load already in progress skips the
											// attempt without touching the timestamp; the callback
											// receives the count unchanged.
											case 0:
												NativeAdLoader loader = NativeAdLoader.getInstance(notifyCleanLauncher.context);
												AdShowCallback loadCallback = new NotifyBoostCallback(notifyCleanLauncher, showCount);
												if (NativeAdLoader.DEBUG) {
													Log.i(NativeAdLoader.TAG, "checkLoadAd");
												}
												if (loader.adLoader != null) {
													boolean loading = loader.adLoader.isLoading();
													if (loading) {
														break;
													}
												}
												// Stamped before the cached-ad check, so both the
												// cached and the fresh-load paths start a new
												// interval even if the load later fails.
												PrefsHelper.putLong(loader.context, "sp_key_notify_clean_ad_time", System.currentTimeMillis());
												// A cached ad is reused only if neither expired nor
												// already impressed; otherwise a new load starts
												// with the same callback.
												if (loader.nativeAd != null) {
													boolean invalid = loader.nativeAd.isExpired() || loader.nativeAd.isImpressed();
													if (!invalid) {
														if (NativeAdLoader.DEBUG) {
															Log.i(NativeAdLoader.TAG, "AD available ");
														}
														loadCallback.onLoaded(loader.nativeAd);
														break;
													}
												}
												loader.load(loadCallback);
												break;
											case 1:
												Context appCtx = notifyCleanLauncher.context;
												// Odd count: incremented and saved before showing;
												// count 1 becomes 2, so the next eligible screen-on
												// takes the ad path.
												showCount++;
												PrefsHelper.putInt(appCtx, "sp_key_show_notify_boost_clean_count", showCount);
												notifyCleanLauncher.show(2);
												break;
										}
									} else {
										// With the boost ad disabled remotely, show(-1) runs
										// instead of the alternating path.
										notifyCleanLauncher.show(-1);
									}
								}
							}
						}
					}
					// Runs after every boost check while boostCleanEnabled is set, whether or not
					// anything was shown.
					AdHolder.config = NotifyConfig.getInstance().bannerAd;
				}
				/* 未授予使用情况访问权限时，通过通知栏引导用户授权 */
				if(usageGuideEnabled){
					UsageGuideNotifier notifier = UsageGuideNotifier.getInstance(appContext);
					Context guideContext = notifier.context;
					boolean guideEnabled;
					// The guide stays off unless its config is loaded and the remote value,
					// defaulting to the local usage_notify_guide_enable of 0, equals 1.
					if (UsageGuideConfig.getInstance(guideContext).isLoaded()) {
						UsageGuideConfig guideConfig = UsageGuideConfig.getInstance(guideContext);
						int defaultGuideEnable = guideConfig.getInt("usage_notify_guide_enable", 0);
						guideEnabled = guideConfig.remoteConfig.getInt(guideConfig.context, "hSd88G", defaultGuideEnable) == 1;
					} else {
						guideEnabled = false;
					}
					// Also requires API 21 or higher and usage access not yet granted.
					if (guideEnabled && Build.VERSION.SDK_INT >= 21 && !UsageAccessUtils.hasPermission(guideContext)) {
						long lastShowTime = GuidePrefs.getLong(notifier.context, "ap_key_last_show_usage_guide_time");
						boolean shouldShow;
						// The first eligible screen-on only records the time, so the first
						// notification can appear one interval later at the earliest.
						if (lastShowTime == 0L) {
							GuidePrefs.putLong(notifier.context, "ap_key_last_show_usage_guide_time", System.currentTimeMillis());
							shouldShow = false;
						} else {
							int showCount = GuidePrefs.getInt(notifier.context, "ap_key_show_usage_guide_count");
							UsageGuideConfig intervalConfig = UsageGuideConfig.getInstance(notifier.context);
							long defaultHours = intervalConfig.getLong("guide.interval.h", 24L);
							long hours = intervalConfig.remoteConfig.getLong(intervalConfig.context, "vPGFKbx", defaultHours);
							// Non-positive hours fall back to 24; 6 hours gives 21,600,000 ms.
							long interval = 3600000L * (hours <= 0L ? 24L : hours);
							UsageGuideConfig countConfig = UsageGuideConfig.getInstance(notifier.context);
							int defaultMaxCount = countConfig.getInt("guide.max.count", 3);
							int configMaxCount = countConfig.remoteConfig.getInt(countConfig.context, "OHH4dnG", defaultMaxCount);
							// A negative maximum falls back to 3; a maximum of 0 stops
							// notifications for any non-negative count.
							int maxCount = configMaxCount < 0 ? 3 : configMaxCount;
							long now = System.currentTimeMillis();
							// Example: maximum 3, count 2, last shown 25 hours ago with a 24-hour
							// interval shows once more; at count 3 it stops.
							shouldShow = showCount < maxCount && now - lastShowTime > interval;
						}
						if (shouldShow) {
							NotificationManager notificationManager = (NotificationManager) notifier.context.getSystemService("notification");
							if (notificationManager != null) {
								int iconRes = GuideRes.Drawables.app_exit_guide_tips_icon;
								String summary = notifier.context.getResources().getString(GuideRes.Strings.usage_access_notify_summary);
								String title = notifier.context.getResources().getString(GuideRes.Strings.usage_access_notify_title);
								// Nothing is posted, and neither time nor count changes, if the
								// icon id is not positive or either text is empty.
								if (iconRes > 0 && !TextUtils.isEmpty(summary) && !TextUtils.isEmpty(title)) {
									Intent guideIntent = new Intent(notifier.context, UsageGuideTempActivity.class);
									guideIntent.addFlags(335577088);
									PendingIntent pendingIntent = PendingIntent.getActivity(notifier.context, 11002, guideIntent, 268435456);
									NotificationCompat.Builder builder = new NotificationCompat.Builder(notifier.context);
									// On API 21 and 22 with application info available, the app's
									// own icon from ApplicationInfo is used as the small icon.
									if (Build.VERSION.SDK_INT != 21 && Build.VERSION.SDK_INT != 22
											|| notifier.context.getApplicationInfo() == null) {
										builder.setSmallIcon(iconRes);
									} else {
										builder.setSmallIcon(notifier.context.getApplicationInfo().icon);
									}
									NotificationCompat.Builder titled = builder.setContentTitle(title);
									titled.setLargeIcon(BitmapFactory.decodeResource(notifier.context.getResources(), iconRes));
									NotificationCompat.Builder finished = titled.setContentText(summary).setTicker(title).setAutoCancel(true);
									finished.setContentIntent(pendingIntent);
									// Posting under the fixed id 11001 replaces any earlier guide
									// notification instead of adding another.
									notificationManager.notify(11001, finished.build());
									// Time and count change only after posting, so interval and
									// maximum count measure notifications actually posted.
									GuidePrefs.putLong(notifier.context, "ap_key_last_show_usage_guide_time", System.currentTimeMillis());
									int count = GuidePrefs.getInt(notifier.context, "ap_key_show_usage_guide_count");
									GuidePrefs.putInt(notifier.context, "ap_key_show_usage_guide_count", count + 1);
								}
							}
						}
					}
				}

			}
		}
	};

}
