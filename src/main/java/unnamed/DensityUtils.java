package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.goldeness.browser.R;

import org.solrirel.searchprotocol.lib.SEInfo;

/**
 * Screen-size conversions, toasts, safe dialog show/dismiss and image loading into views.
 */
public final class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, duration).show();
        }
    }

    /** Shows the placeholder at once and replaces it with the image once the url has loaded. */
    public static void loadImage(final ImageView view, String url, int placeholder) {
        if (view == null) {
            return;
        }
        view.setImageResource(placeholder);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        view.setTag(url);
        final String expected = url;
        GlideLoader.loadImage(view.getContext(), url, new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // a recycled view may have been given another url meanwhile
                if (bitmap != null && expected.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

    /** Shows a search engine's icon, the plain search icon until it has loaded. */
    public static void setSearchEngineIcon(SEInfo engine, ImageView view, String iconUrl) {
        loadImage(view, iconUrl, R.drawable.search_icon);
    }

    public static Drawable getPopupBackground(Context context) {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    public static void showDialog(Dialog dialog) {
        showSafely(dialog);
    }

    public static void safeShow(Dialog dialog) {
        showSafely(dialog);
    }

    public static void showSafely(Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    public static void dismissDialog(Dialog dialog) {
        dismissSafely(dialog);
    }

    public static void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /** The bitmap's average colour and 1 when that colour is dark (0 when light). */
    public static int[] extractColors(Bitmap bitmap) {
        long r = 0, g = 0, b = 0;
        int w = bitmap.getWidth(), h = bitmap.getHeight(), n = Math.max(1, w * h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                r += c >> 16 & 0xFF;
                g += c >> 8 & 0xFF;
                b += c & 0xFF;
            }
        }
        int color = 0xFF000000 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        return new int[]{color, (r * 299 + g * 587 + b * 114) / n < 128000 ? 1 : 0};
    }

    /** The height left above a bottom card: a third of the screen. */
    public static int getEmptyAreaHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels / 3;
    }

    /** The height of the system navigation bar, 0 where the device has none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
