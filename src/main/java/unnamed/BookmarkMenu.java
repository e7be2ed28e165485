package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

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
        ActionPopup.showItems(this, context, nightMode, mask >> 4, LABELS, anchor);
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
