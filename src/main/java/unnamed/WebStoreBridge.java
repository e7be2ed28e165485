/*
 * Turns add-website requests into app launches, page loads or quick-dial entries. Requests arrive
 * as Messages on mHandler, which runs on the main looper; obj carries a JSON string, and arg1 of 0
 * asks to open the URL rather than add it. Until setWebViewController supplies a controller, each
 * request only shows a failure toast. getParamsJSON separately builds an encrypted, URL-encoded
 * parameter string, and onDestroy drops queued messages.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.goldeness.browser.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WebStoreBridge {

    public TabChromeCallbacks mWebViewController;

	Context mContext;

	protected static final String TAG = "WebStoreInterface";
	protected static final int MSG_ADD_WEBSITE = 1;
	protected static final int MSG_OPEN_URL = 2;
	protected static final int MSG_MANUAL_ADD_WEBSITE = 3;
    protected long mToastTimestamp;

	public WebStoreBridge(Context context) {
		mContext = context;
	}

    public void setWebViewController(TabChromeCallbacks webViewController) {
        this.mWebViewController = webViewController;
    }


	/**
	 * Joins config params with device info into JSON, encrypts the result, then URL-encodes it as
	 * UTF-8 so it fits in a query string; any exception yields an empty string.
	 */
	public String getParamsJSON() {
        String result = "";

        try {
            String result_json = CryptoUtil.buildJson(ConfigManager.getInstance().getParams(mContext), DeviceInfoProvider.getInfo());
            String param_json = CryptoUtil.encrypt(result_json);
            result = URLEncoder.encode(param_json, "UTF-8");
        } catch (Exception e) {
        }

        return result;
	}

	public Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

                case MSG_ADD_WEBSITE: {

                    try {
                        if (mWebViewController == null) {
                            DialogManager.showToast(mContext.getApplicationContext(), mContext.getString(R.string.failed_to_add), Toast.LENGTH_SHORT);
                            break;
                        }

                        JSONObject json = new JSONObject((String) msg.obj);
                        String packagename = json.optString("packagename");
                        String url = json.optString("url");

                        //如果网站有包名，说明是app，直接打开app
                        if (!TextUtils.isEmpty(packagename)) {
                            // An installed app is launched and handling stops; otherwise an
                            // animated open of the URL is tried, and only if that returns false
                            // does handling fall through to the open or add path.
                            FeatureStats.reportCounterStat(mContext, 11534, 1);
                            if (AppUtils.isInstalled(mContext, packagename)) {
                                AppLauncher.launch(mContext, packagename);
                                break;
                            }

                            if (AnimatedLauncher.openWithAnimation(mContext, url,
                                    R.anim.window_fade_in,
                                    R.anim.window_fade_out)) {
                                break;
                            }
                        }

                        // With arg1 0 and a non-empty URL, the page loads in the current tab; with
                        // arg1 0 and an empty URL, handling continues and adds an entry anyway.
                        boolean openUrlOnly = msg.arg1 == 0;
                        if (openUrlOnly) {
                            if (!TextUtils.isEmpty(url)) {
                                FeatureStats.reportCounterStat(mContext, 11536, 1);
                                mWebViewController.getCurrentTab().loadUrl(url);
                                break;
                            }
                        }

                        //创建一个bookmarkitem
                        BookmarkItem item = new BookmarkItem();

                        String title = json.optString("title");
                        item.title = title;
                        item.url = url;
                        item.iconUrl = json.optString("tinyicon");
                        String id = json.optString("id");
                        // No id means default colors; with an id, the color comes from bg_color,
                        // and isLightColor is true when is_deep_color is 0 or absent, since optInt
                        // returns 0 for a missing key.
                        if (TextUtils.isEmpty(id)) {
                            item.isLightColor = false;
                            item.bgColor = -1;
                            FeatureStats.reportCounterStat(mContext, 11535, 1);
                        } else {
                            item.bgColor = WindowUtils.parseColor(json.optString("bg_color"));
                            item.id = id;
                            item.isLightColor = json.optInt("is_deep_color") == 0;
                            FeatureStats.reportCounterStat(mContext, 11533, 1);
                        }

                        "1".equals(json.optString("ispublic"));
                        json.optString("icon");
                        mWebViewController.addWebsite(item);

                        // Limits success toasts to one per 1000 ms; mToastTimestamp starts at 0,
                        // so the first add always shows one. Adds at 0, 400 and 1200 ms show
                        // toasts only at 0 and 1200.
                        if (System.currentTimeMillis() - mToastTimestamp > 1000) {
                            DialogManager.showToast(mContext.getApplicationContext(), mContext.getString(R.string.succeeded_to_add), Toast.LENGTH_SHORT);
                            mToastTimestamp = System.currentTimeMillis();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON prints the trace and shows the failure toast; no entry is
                        // added.
                        e.printStackTrace();
                        DialogManager.showToast(mContext.getApplicationContext(), mContext.getString(R.string.failed_to_add), Toast.LENGTH_SHORT);
                    }
                    break;
                }

                case MSG_MANUAL_ADD_WEBSITE:
                    break;
			}
		}
	};

	/**
	 * Removes queued messages of each kind so none run after teardown; a message already being
	 * handled is not interrupted.
	 */
	public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_ADD_WEBSITE);
            mHandler.removeMessages(MSG_MANUAL_ADD_WEBSITE);
            mHandler.removeMessages(MSG_OPEN_URL);
        }
	}
}
