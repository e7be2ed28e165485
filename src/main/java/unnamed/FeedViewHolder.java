package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A home feed row holder, told when its view enters and leaves the window.
 */
public class FeedViewHolder extends RecyclerView.ViewHolder {

    public FeedViewHolder(View itemView) {
        super(itemView);
    }

    public void onAttach() {
    }

    public void onDetach() {
    }
}
