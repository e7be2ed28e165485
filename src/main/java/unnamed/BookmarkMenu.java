package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.goldeness.browser.R;

/**
 * A bookmark or saved page row's menu. Bits 4 to 8 of the mask show its five items (delete, edit,
 * add to home screen, add to home page, move to bookmarks); a tap runs the item and closes the menu.
 */
public final class BookmarkMenu extends PopupWindow implements View.OnClickListener {
    static final int[] LABELS = {R.string.action_remove, R.string.action_edit, R.string.action_add_shortcut,
            R.string.action_add_to_home, R.string.action_move_to_bookmarks};
    final Context context;
    final boolean nightMode;
    final int mask;
    final MenuActionListener listener;

    public BookmarkMenu(Context context, boolean nightMode, int mask, MenuActionListener listener) {
        super(context);
        this.context = context;
        this.nightMode = nightMode;
        this.mask = mask;
        this.listener = listener;
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(nightMode ? 0xFF2B2F36 : 0xFFFFFFFF);
        int pad = DensityUtils.dip2px(context, 12);
        for (int i = 0; i < LABELS.length; i++) {
            if ((mask >> 4 & 1 << i) != 0) {
                TextView item = new TextView(context);
                item.setId(i);
                item.setText(LABELS[i]);
                item.setTextColor(nightMode ? 0xFFB0B4BA : 0xFF212121);
                item.setPadding(pad * 2, pad, pad * 2, pad);
                item.setOnClickListener(this);
                list.addView(item);
            }
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case 0:
                listener.onDelete();
                break;
            case 1:
                listener.onEdit();
                break;
            case 2:
                listener.onCreateShortcut();
                break;
            case 3:
                listener.onAddToHome();
                break;
            default:
                listener.onAddToBookmarks();
                break;
        }
    }
}
