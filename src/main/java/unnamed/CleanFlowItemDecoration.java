package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the cards of the clean result list 8dp apart and off the screen edges.
 */
public final class CleanFlowItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public CleanFlowItemDecoration(Context context) {
        space = DensityUtils.dpToPx(context, 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, 0);
    }
}
