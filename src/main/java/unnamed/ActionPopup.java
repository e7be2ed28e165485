package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.goldeness.browser.R;

/**
 * A row's action menu. Bits 3 to 7 of the mask show its five items (star, add bookmark, add to
 * home screen, move to bookmarks, remove); a tap runs the item and closes the menu.
 */
public final class ActionPopup extends PopupWindow implements View.OnClickListener {
    static final int[] LABELS = {R.string.action_star, R.string.action_add_bookmark,
            R.string.action_add_shortcut, R.string.action_move_to_bookmarks, R.string.action_remove};
    final Context context;
    final boolean nightMode;
    final int mask;
    final ItemMenuListener listener;
    public boolean starred;

    public ActionPopup(Context context, boolean nightMode, int mask, ItemMenuListener listener) {
        super(context);
        this.context = context;
        this.nightMode = nightMode;
        this.mask = mask;
        this.listener = listener;
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        int[] labels = LABELS.clone();
        if (starred) {
            labels[0] = R.string.action_unstar;
        }
        showItems(this, context, nightMode, mask >> 3, labels, anchor);
    }

    /**
     * Shows the popup under the anchor as a list of the labels whose bit is set in bits; each row's
     * id is its label's index, and its tap goes to the popup.
     */
    static <P extends PopupWindow & View.OnClickListener> void showItems(P popup, Context context, boolean nightMode, int bits, int[] labels, View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(nightMode ? 0xFF2B2F36 : 0xFFFFFFFF);
        int pad = DensityUtils.dip2px(context, 12);
        for (int i = 0; i < labels.length; i++) {
            if ((bits & 1 << i) == 0) {
                continue;
            }
            TextView item = new TextView(context);
            item.setId(i);
            item.setText(labels[i]);
            item.setTextColor(nightMode ? 0xFFB0B4BA : 0xFF212121);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(popup);
            list.addView(item);
        }
        popup.setContentView(list);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case 0:
                listener.onToggleStar();
                break;
            case 1:
                listener.onAddBookmark();
                break;
            case 2:
                listener.onAddShortcut();
                break;
            case 3:
                listener.onSaveIcon();
                break;
            default:
                listener.onRemove();
                break;
        }
    }
}
