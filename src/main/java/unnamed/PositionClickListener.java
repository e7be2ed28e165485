package unnamed;

import android.view.View;

/** The "more" button of a list row: tells the callback the row's current position. */
public final class PositionClickListener implements View.OnClickListener {
    public interface OnItemClickCallback {
        void onItemClick(View view, int position, int itemId);
    }

    final OnItemClickCallback callback;
    public int position;

    public PositionClickListener(OnItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(view, position, view.getId());
    }
}
