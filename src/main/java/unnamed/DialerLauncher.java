package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the phone's dialer from a non-activity context.
 */
final class DialerLauncher {

    static void launch(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
