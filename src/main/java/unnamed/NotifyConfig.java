/*
 * Lazily created singleton holding ad objects and dialog listeners that ScreenNotifyController
 * reads on screen-on.
 */
package unnamed;

public class NotifyConfig {

	private NotifyConfig(){
	}

	private static NotifyConfig instance;

	/**
	 * Creates the instance on first call inside the class lock; later calls return it.
	 */
	public static NotifyConfig getInstance(){
		if(instance == null){
			synchronized (NotifyConfig.class){
				if(instance == null){
					instance = new NotifyConfig();
				}
			}
		}
		return instance;
	}

	public AdSettings adConfig = null;
	
	public AdConfig2 bannerAd = null;

	public AdTracker interstitialAd = null;

	public StatsSink nativeAd = null;

	/**
	 * When null, ScreenNotifyController uses defaultListener instead.
	 */
	public NotifyDialogScheduler.Listener primaryListener = null;

	/**
	 * Every callback is empty, making this a no-op fallback listener.
	 */
	public NotifyDialogScheduler.Listener defaultListener = new NotifyDialogScheduler.Listener() {
		@Override
		public void onLoadStart() {
		}

		@Override
		public void onShow() {

		}

		@Override
		public void onClick() {
		}

		@Override
		public void onClose() {
		}

		@Override
		public void onAdLoaded(NativeAd nativeAd) {
		}

		@Override
		public void onLoadFailed() {
		}

	};
}
