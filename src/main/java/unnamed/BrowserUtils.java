package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Browser-wide checks. */
public final class BrowserUtils {
    /** Whether the system opens plain web links with this app by default. */
    public static boolean isDefaultBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    public static boolean isNoHistoryMode(Context context) {
        return DefaultPrefs.getBoolean(context, "sp_key_no_history_mode", false);
    }

    public static boolean isVideoMode(Context context) {
        return DefaultPrefs.getBoolean(context, "sp_key_video_mode", false);
    }

    /** Focuses the field and opens the keyboard on it. */
    public static void requestInputFocus(EditText edit) {
        edit.requestFocus();
        edit.setSelection(edit.length());
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** From Android 13 the system itself confirms each copy to the clipboard. */
    public static boolean hasShownCopyHint(Context context) {
        return Build.VERSION.SDK_INT >= 33;
    }
}
