package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public final class ToastHelper {
    public static void show(Context context, String text) {
        DensityUtils.showToast(context, text, Toast.LENGTH_SHORT);
    }
}
