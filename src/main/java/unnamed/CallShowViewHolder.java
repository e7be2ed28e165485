/*
 * Groups the views of one call-show card, its ad slot and its settings popup into package-private
 * fields, so code can fill them without repeated lookups. The constructor sets only the context
 * used to inflate and style them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.galvalor.stark.nativeads.view.MediaView;

public final class CallShowViewHolder {
    Context context;

    View rootView;
    ImageView iconView;
    ImageView closeView;
    View topDivider, bottomDivider;
    TextView titleView;
    TextView summaryView;
    View dividerView;
    LinearLayout actionsContainer, actionsLeft, actionsRight;
    TextView leftActionText, rightActionText;
    FrameLayout adIconContainer;
    FrameLayout adContainer;
    CardView cardView;
    View adOverlay;

    MediaView adMedia;
    TextView adTitle;
    TextView adBody;

    PopupWindow popupWindow;
    TextView popupHint;

    public CallShowViewHolder(Context context) {
        this.context = context;
    }

    /**
     * Returns the application's label from PackageManager. A failed lookup, or a label that is not
     * a String and fails the cast, is swallowed and gives an empty string.
     */
    static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            appName = (String) pm.getApplicationLabel(applicationInfo);

        } catch (Exception e) {
        }
        return appName;
    }
}
