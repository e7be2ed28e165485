/*
 * Static helpers shared by the news screens. They read and write screen brightness through
 * BrightnessController and the system settings, and load images into RemoteImageView through the
 * shared image cache. They post favourite add and remove requests to FavoriteNewsManager's
 * handler, each with a one-time toast, launch the details activity for an entry, extract a wrapped
 * link from news URLs and classify the network. openNewsItem picks the fields to pass by entry
 * type and routes them all through openNewsDetails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;

import java.net.URLDecoder;

import org.uma.graphics.view.RemoteImageView;

public final class NewsUtils {
    /**
     * True only when the controller reports a light sensor and the system mode is automatic; a
     * missing setting reads as manual.
     */
    public static boolean isBrightnessAuto(Context context) {
        BrightnessController brightnessController = BrightnessController
                .getInstance(context);
        if (brightnessController.hasLightSensor) {
            int mode = Settings.System.getInt(
                    brightnessController.context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps percent onto the controller's range above its minimum and clamps the result: with min
     * 10, range 245 and 50 percent, 10 + 12250 / 100 gives 132. Any exception while writing the
     * system setting is swallowed, leaving brightness unchanged.
     */
    public static void setBrightnessPercent(Context context, int percent) {
        BrightnessController brightnessController = BrightnessController
                .getInstance(context);
        int brightnessRange = BrightnessController.getInstance(context)
                .getBrightnessRange();
        int value = brightnessController.minBrightness + brightnessRange
                * percent / 100;
        if (value < brightnessController.minBrightness) {
            value = brightnessController.minBrightness;
        }
        if (value > brightnessController.maxBrightness) {
            value = brightnessController.maxBrightness;
        }
        try {
            Context appContext = context.getApplicationContext();
            Settings.System.putInt(appContext.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Exception ignore) {
        }
    }

    /**
     * Integer percent of the range: a level of 122 in a range of 245 gives 12200 / 245 = 49.
     */
    public static int getBrightnessPercent(Context context) {
        int brightnessRange = BrightnessController.getInstance(context)
                .getBrightnessRange();
        return BrightnessController.getInstance(context).getBrightnessLevel()
                * 100
                / brightnessRange;
    }

    /**
     * Passes range × percent / 100 to the window without adding the minimum, so range 245 at 40
     * percent gives 98.
     */
    public static void setWindowBrightness(Context context, Window window,
            int percent) {
        BrightnessController.getInstance(context).setWindowBrightness(window,
                BrightnessController.getInstance(context).getBrightnessRange()
                        * percent / 100);
    }

    /**
     * Does nothing when no shared cache manager exists. The manager is attached only when
     * image.a() returns false, and the load passes the default colour resource, RGB_565, the
     * screen width in pixels and 172 dp converted to pixels.
     */
    public static final void loadNewsImage(Context context, RemoteImageView image, String url) {
        if (ImageCacheProvider.getImageCacheManager() != null) {
            if (!image.a()) {
                image.setImageCacheManager(ImageCacheProvider.getImageCacheManager());
            }
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int defaultImageHeight = DensityUtils.dpToPx(context, 172.0F);
            image.a(url,
                    R.color.news_load_default_color, Bitmap.Config.RGB_565, width, defaultImageHeight);
        }
    }

    /**
     * 取消收藏
     */
    public static final void cancelCollect(Context context, final long itemId) {
        // The removal is queued as message 4 carrying the item id, and only when the manager has a
        // handler; the toast logic below runs either way.
        FavoriteNewsManager manager = FavoriteNewsManager.getInstance(context);
        if (manager.handler != null) {
            manager.handler.sendMessage(manager.handler.obtainMessage(4, Long.valueOf(itemId)));
        }
        // The cancel toast appears once per install, tracked by its own preference flag separate
        // from the collect toast.
        boolean showedToast = DefaultPrefs.getBoolean(context,
                "sp_key_has_show_cancel_toast_store", false);
        if (!showedToast) {
            DensityUtils.showToast(context,
                    context.getString(R.string.cancel_collect_toast));
            DefaultPrefs.putBoolean(context,
                    "sp_key_has_show_cancel_toast_store", true);
        }
    }

    /**
     * 收藏新闻
     */
    public static final void collect(Context context, final long itemId) {
        // The add is queued as message 3 carrying the item id, and only when the manager has a
        // handler.
        FavoriteNewsManager manager = FavoriteNewsManager.getInstance(context);
        if (manager.handler != null) {
            manager.handler.sendMessage(manager.handler.obtainMessage(3, Long.valueOf(itemId)));
        }
        // The collect toast is shown once, then suppressed by the preference flag.
        boolean hasShown = DefaultPrefs.getBoolean(context,
                "sp_key_has_show_toast_store", false);
        if (!hasShown) {
            DensityUtils.showToast(context, context.getString(R.string.collect_toast));
            DefaultPrefs.putBoolean(context, "sp_key_has_show_toast_store",
                    true);
        }
    }

    /**
     * Starts the details activity by explicit class name; an empty or null url does nothing. With
     * an item, its createTime, favourite flag, title, category and the given from and imageUrl are
     * sent, and the title parameter is ignored; without one, the title parameter is sent and from
     * is forced to 1.
     */
    private static void openNewsDetails(Context context, String url,
            NewsEntry item, int from, String title, String imageUrl, String originalUrl,
            String dexUrl) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent();
                intent.setClassName(context,
                        "com.selvivo.nativenews.activity.NewsDetailsActivity");
                intent.putExtra(
                        "apus_news_details_url", url);
                if (item != null) {
                    intent.putExtra("apus_news_c_t", item.createTime);
                    intent.putExtra("apus_news_i_f", item.favorite);
                    intent.putExtra("apus_news_title", item.title);
                    intent.putExtra("apus_news_from", from);
                    intent.putExtra("apus_news_category", item.category);
                    intent.putExtra("apus_news_img_url", imageUrl);
                    if (!TextUtils.isEmpty(originalUrl)) {
                        intent.putExtra("apus_news_orig_url", originalUrl);
                    }
                    if (!TextUtils.isEmpty(dexUrl)) {
                        intent.putExtra("apus_news_dex_url", dexUrl);
                    }
                } else {
                    intent.putExtra("apus_news_title", title);
                    intent.putExtra("apus_news_from", 1);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // If context is not an Activity, the cast below throws after the activity has
                // already started; the exception is swallowed and the default transition is used.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(
                        R.anim.window_fly_in_faster,
                        R.anim.window_fly_out_faster);
            } catch (Exception ignore) {
            }
        }
    }

    public static final void openNewsItem(final Context context,
            NewsEntry item, int from) {
        // The event is logged before the type check, so entries of unhandled types are counted but
        // not opened.
        EventLogger.logEvent(context, 11508);
        // Types 1 to 3 are articles, 4 is multi-image, 6 and 17 are video and 21 is a link; only
        // article and multi-image entries pass original and dex URLs.
        switch (item.type) {
            case 1:
            case 2:
            case 3: {
                ArticleNewsItem news = ((ArticleNewsItem) item);
                openNewsDetails(context, news.detailUrl,
                        item, from, news.title, news.imageUrl,
                        news.originalUrl, news.dexUrl);
            }
            break;

            case 4: {
                MultiImageNewsItem news = (MultiImageNewsItem) item;
                // The first image, if any, serves as the detail page's image; with no images null
                // is passed.
                String imgUrl = null;
                if (news.imageUrls != null && !news.imageUrls.isEmpty()) {
                    imgUrl = news.imageUrls.get(0);
                }
                openNewsDetails(context, news.detailUrl, item, from, news.title, imgUrl,
                        news.originalUrl, news.dexUrl);
            }
            break;

            case 6:
            case 17: {
                VideoNewsItem news = (VideoNewsItem) item;
                openNewsDetails(context, news.detailUrl, item, from, news.title, news.imageUrl, null, null);
            }
            break;
            case 21: {
                LinkNewsItem news = (LinkNewsItem) item;
                openNewsDetails(context, news.detailUrl, item, from, news.title, news.imageUrl, null, null);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 取出新闻链接中的 link 参数并解码
     *
     * @return the real url
     */
    public static String extractLinkUrl(String url) {
        String link = null;
        try {
            final String NEWS_HOST = "news.example";
            // Only URLs containing the news host are searched; anything else returns null.
            if (!TextUtils.isEmpty(url) && url.indexOf(NEWS_HOST) != -1) {
                // Splits on ? and & and takes the first pair whose key is exactly link and which
                // has one =; a value that itself contains = splits into more parts and is skipped.
                String[] params = url.split("[?&]");
                if (params != null) {
                    for (String string : params) {
                        String[] kv = string.split("=");
                        if (kv != null && kv.length == 2 && kv[0].equals("link")) {
                            link = kv[1];
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        String result = null;
        // The found value is URL-decoded as UTF-8, so link=a%20b yields "a b"; a decoding error
        // yields null.
        if (!TextUtils.isEmpty(link)) {
            try {
                result = URLDecoder.decode(link, "UTF-8");
            } catch (Exception ignore) {
            }
        } else {
            result = link;
        }
        return result;
    }

    public static int getNetworkType(Context context){
        // 未联网为 3，移动网络为 2，其他网络为 1
        int netType = 3;
        if(NetworkUtil.isConnected(context)){
            // Connected raw types 1, 2 and 3 count as mobile and return 2; every other connected
            // type returns 1.
            byte netWork = NetworkUtil.getNetworkType(context);
            if(netWork == 1 ||
                    netWork == 2 ||
                    netWork == 3){
                netType = 2;
            } else {
                netType = 1;
            }
        }

        return netType;
    }
}
