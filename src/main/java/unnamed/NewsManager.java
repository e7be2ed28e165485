/*
 * Fetches news over HTTP on a caller-chosen looper and reports the results through a NewsListener.
 * request packs its arguments into a NewsRequest and posts it as message 4096 to NewsHandler. The
 * handler builds an encoded device and locale query with buildQuery, POSTs it with postForm to one
 * of two configured hosts, parses the JSON reply, and calls the listener for news, headlines,
 * categories or errors. The listener field is shared state: each request replaces it, and the
 * handler reads it when the message is processed, so the most recent listener receives the
 * results.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NewsManager {
    public NewsHandler handler;
    NewsListener listener;
    Context context;
    /**
     * Set false by the constructor; when true, the handler appends a fixed query string to the URL
     * and logs it.
     */
    boolean debugMode;

    /**
     * @param context the Context
     * @param looper  the looper
     */
    public NewsManager(Context context, Looper looper) {
        // Stores the application context rather than the one passed in, so a short-lived context
        // is not held by the manager or its handler.
        this.context = context.getApplicationContext();
        handler = new NewsHandler(looper);
        debugMode = false;
    }

    /**
     * Request news
     *
     * @param listener the listener
     */
    public final void request(NewsListener listener, int cate, long ldt, int hasCache,
                              int selectCityId, String selectCityLangName) {
        // A null listener makes the call a no-op, so the previous listener and any queued request
        // are left as they were.
        if (listener != null) {
            this.listener = listener;
            if (handler != null) {
                // Drops any still-queued request so only the latest one is processed; a request
                // already being handled on the looper thread still runs to completion.
                handler.removeMessages(4096);
                NewsRequest request = new NewsRequest();
                request.categoryId = cate;
                request.timestamp = ldt;
                request.refreshType = hasCache;
                request.cityId = selectCityId;
                request.language = selectCityLangName;
                // The request then runs on the looper's thread, including the blocking network
                // POST, so that thread is busy for the length of the POST.
                handler.sendMessage(handler.obtainMessage(4096, request));
            }
        }
    }

    /**
     * @param context the Context
     * @return the encoded query
     */
    static String buildQuery(Context context, int cate, long ldt, int hasCache,
                             int selectCityId, String selectCityLangName) {
        // Returns an empty string if anything fails before the query is formatted; a failure in a
        // later encoding step returns the result of the last step that succeeded.
        String query = "";
        try {
            String chkey = DeviceInfo.getChannel(context, "");
            Locale defaultLocale = Locale.getDefault();
            String lang = defaultLocale.getLanguage();
            String country = defaultLocale.getCountry();
            // For a default locale of English in the United States this gives "en_US"; with no
            // country it stays "en".
            if (!TextUtils.isEmpty(country)) {
                lang = lang + "_" + country;
            }
            String adid = DeviceInfo.getDeviceId(context, "");
            byte netType = NetworkUtil.getNetworkType(context);
            int version = PackageUtils.getVersionCode(context, context.getPackageName());
            String density = String.valueOf(context.getResources().getDisplayMetrics().density);
            String pv = "3";
            // An explicit language wins; otherwise the stored preference is used unless the
            // removed flag is set, in which case the value stays as passed, and a null then
            // formats as the text null.
            if (TextUtils.isEmpty(selectCityLangName)) {
                // if selected language is empty, then read from shared pref.
                if (!DefaultPrefs.getBoolean(context, "sp_key_news_select_language_removed", false)) {
                    selectCityLangName = DefaultPrefs.getString(context, "sp_key_news_language", "");
                }
            }
            // Locale.US keeps the number formatting stable whatever the device locale is. The
            // arguments are matched by position, so keep the order if a key is added.
            query = String.format(Locale.US,
                    "n=%s&l=%s&m=%s&c=%s&v=%s&cid=%s&model=%s&" +
                            "s=%s&ov=%s&reso=%s&mdu=%s&pv=%s&ldt=%s&lid=%s&rt=%s&cate=%s&cl=%s",
                    netType, lang, adid, chkey, String.valueOf(version),
                    DeviceInfo.getClientId(context), Build.MODEL,
                    Build.VERSION.SDK_INT, "android",
                    density, "left", pv, String.valueOf(ldt),
                    String.valueOf(selectCityId), String.valueOf(hasCache),
                    String.valueOf(cate), selectCityLangName);
            // The formatted query goes through the ProcessUtils encoding steps and is then
            // URL-encoded as UTF-8, so the POST body is a single ASCII string.
            query = ProcessUtils.encode(ProcessUtils.encodeWith(query, DeviceInfoProvider.get()));
            query = URLEncoder.encode(query, "UTF-8");
        } catch (Exception e) {
        }
        return query;
    }

    /**
     * Returns the response body as text, or an empty string if the request throws; the handler
     * treats an empty result as a network error.
     */
    static String postForm(String url, String data) {
        String result = "";
        ByteArrayOutputStream os = null;
        try {
            HttpClient httpClient = new HttpClient();
            os = new ByteArrayOutputStream();
            httpClient.request(url, data.getBytes(), os, "application/x-www-form-urlencoded", "POST");
            // The collected bytes are decoded with the platform default charset.
            result = os.toString();
        } catch (Exception e) {
        } finally {
            try {
                if (os != null) os.close();
            } catch (Exception ex) {
            }
        }
        return result;
    }

    public final class NewsHandler extends Handler {

        public NewsHandler(Looper looper) {
            super(looper);
        }

        /**
         * Overrides dispatchMessage rather than handleMessage, so message callbacks are not run
         * and each message goes straight to this switch; other what codes are ignored.
         */
        @Override
        public final void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 4096:
                    NewsRequest request = (NewsRequest) msg.obj;
                    int cate = request.categoryId;
                    long ldt = request.timestamp;
                    int hasCache = request.refreshType;
                    int selectCityId = request.cityId;
                    String selectCityLangName = request.language;
                    String data = buildQuery(context, cate, ldt, hasCache, selectCityId, selectCityLangName);
                    ConfigStore configStore = ConfigStore.getInstance(context);
                    // alternate between the two configured hosts
                    String hostKey = "headline.news.host" + (System.currentTimeMillis() % 2L + 1L);
                    // A time of 1001 ms gives 1001 % 2 + 1 = 2, so the key is headline.news.host2;
                    // an even time gives host1.
                    String url = configStore.getProperty(hostKey);
                    String params = null;
                    // In debug mode the URL gets a fixed query string appended and is logged
                    // before use.
                    if (debugMode) {
                        params = url + "?acdb=asdhiasadknchfhadsfhoajladsjflkadsjflsx";
                        Log.v("NewsRequestManager", "requestUrl=" + params);
                    }
                    String response = postForm(params != null ? params : url, data);
                    boolean hasMore = false;
                    int returnCategoryId = 0;
                    int refreshType = 0;
                    JSONObject jsonObj = null;
                    // jsonObj stays null when the response is empty or is not valid JSON; both
                    // cases end in the null-list callback below.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            jsonObj = new JSONObject(response);
                            int returnCode = jsonObj.optInt("code", 0);
                            returnCategoryId = jsonObj.optInt("categoryId", 0);
                            refreshType = jsonObj.optInt("rt", 0);
                            // Code 1 short-circuits: the listener gets a null news list and, when
                            // rt is 0 or 2, null categories, and nothing else is parsed.
                            if (returnCode == 1) {
                                if (listener != null) {
                                    listener.onNewsLoaded(null, cate, false, returnCategoryId, refreshType, selectCityLangName);
                                    if (refreshType == 0 || refreshType == 2) {
                                        listener.onCategoriesLoaded(null);
                                    }
                                }
                                return;
                            }
                            // hasmore is read only when rt is not 2, so an rt of 2 always reports
                            // no more items.
                            if (refreshType != 2) {
                                hasMore = jsonObj.optInt("hasmore", 0) == 1;
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        // Error 1 marks an empty or failed response; the null-list callback below
                        // still follows it.
                        if (listener != null) {
                            listener.onError(1);
                        }
                    }

                    // Reached for an empty or unparseable response, so each such failure still
                    // ends with an onNewsLoaded call carrying a null list.
                    if (jsonObj == null) {
                        if (listener != null) {
                            listener.onNewsLoaded(null, cate, false, hasCache, selectCityId, selectCityLangName);
                        }
                        return;
                    }
                    List<NewsEntry> newsList = NewsParser.parse(jsonObj, returnCategoryId);
                    // Category 1 also gets headlines, parsed from the same JSON and delivered
                    // before the news list.
                    if (cate == 1) {
                        List<NewsEntry> headlineList = HeadlineParser.parse(jsonObj, returnCategoryId);
                        if (listener != null) {
                            listener.onHeadlinesLoaded(headlineList, cate, returnCategoryId, selectCityLangName);
                        }
                    }

                    // Error 2 flags a null or empty list unless rt is 2; onNewsLoaded is still
                    // called afterwards with that list.
                    if (refreshType != 2 && (newsList == null || newsList.isEmpty())) {
                        if (listener != null) {
                            listener.onError(2);
                        }
                    }
                    if (listener != null) {
                        listener.onNewsLoaded(newsList, cate, hasMore, returnCategoryId, refreshType, selectCityLangName);
                    }

                    // Categories are delivered only for rt 0 or 2; a missing or malformed
                    // langcategory array makes getJSONArray throw, and the listener then receives
                    // null.
                    if (refreshType == 0 || refreshType == 2) {
                        try {
                            JSONArray array = jsonObj.getJSONArray("langcategory");
                            if (array != null) {
                                if (listener != null) {
                                    listener.onCategoriesLoaded(CategoryParser.parse(context, array));
                                }
                            } else {
                                if (listener != null) {
                                    listener.onCategoriesLoaded(null);
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onCategoriesLoaded(null);
                            }
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Carries one request's arguments from request to the handler as the message object;
     * refreshType holds the caller's hasCache value.
     */
    final static class NewsRequest {
        int categoryId;
        long timestamp;
        int refreshType;
        String language;
        int cityId;
    }
}
