package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Dialog and toast helpers: shows and dismisses dialogs without crashing on a finished window.
 */
public final class DialogManager {

    public static void show(Dialog dialog) {
        DensityUtils.showSafely(dialog);
    }

    /** Opens a link in this browser. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void dismiss(Dialog dialog) {
        DensityUtils.dismissSafely(dialog);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        DensityUtils.showToast(context, text, duration);
    }

    public static void showMessage(Context context, CharSequence text, int duration) {
        DensityUtils.showToast(context, text, duration);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static Drawable getPopupBackground(Context context) {
        return DensityUtils.getPopupBackground(context);
    }
}
