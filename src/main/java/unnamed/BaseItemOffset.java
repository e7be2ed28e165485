package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts spacing px above and below each item; calculateOffset gives {top, bottom}.
 */
public class BaseItemOffset extends RecyclerView.ItemDecoration {
    public int spacing;

    public int[] calculateOffset(RecyclerView.State state, View view) {
        return new int[]{spacing, spacing};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int[] offset = calculateOffset(state, view);
        outRect.set(0, offset[0], 0, offset[1]);
    }
}
