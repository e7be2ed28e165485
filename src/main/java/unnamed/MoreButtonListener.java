package unnamed;

import android.view.View;

/** The "more" button of a list row: tells the callback which row it belongs to. */
public final class MoreButtonListener implements View.OnClickListener {
    public interface OnItemClickCallback {
        void onItemClick(View anchor, int childPosition, int groupPosition);
    }

    final OnItemClickCallback callback;
    public int groupPosition;
    public int childPosition;

    public MoreButtonListener(OnItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(view, childPosition, groupPosition);
    }
}
