/*
 * Mutable box for one PopupWindow reference, null until assigned.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupWindowHolder {

    public PopupWindow popupWindow;
}
