/*
 * Tracks open privacy activities in a shared static list so they can all be closed together, and
 * starts the privacy home screen. register and unregister accept only PrivacyBaseActivity
 * instances, so no other activity enters the list. finishAll skips activities already finishing
 * and removes no entries itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvivo.browser.privacy.ui.activity.PrivacyBaseActivity;
import com.selvivo.browser.privacy.ui.activity.PrivacyHomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class PrivacyActivityStack {
    public static List<Activity> activities = new ArrayList<>();

    public static void register(Activity activity) {
        if (activity instanceof PrivacyBaseActivity) {
            activities.add(activity);
        }
    }

    public static void unregister(Activity activity) {
        if (activity instanceof PrivacyBaseActivity) {
            activities.remove(activity);
        }
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                if (activity instanceof PrivacyBaseActivity) {
                    activity.finish();
                }
            }
        }
    }

    public static void openHome(Context context) {
        Intent intent = new Intent(context, PrivacyHomeActivity.class);
        context.startActivity(intent);
    }
}
