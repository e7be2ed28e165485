package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.Callable;

/**
 * Shows the manual-check failure toast; posted to the UI thread because toasts need a looper.
 */
final class ShowFailToast implements Callable {

    final FindUpdateCallback outer;
    final Context context;

    ShowFailToast(FindUpdateCallback outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        Toast.makeText(context,
                context.getString(Resources2.Strings.app_update_manual_check_fail_toast),
                Toast.LENGTH_SHORT).show();
        return null;
    }

}
