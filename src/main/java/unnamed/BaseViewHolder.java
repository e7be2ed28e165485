/*
 * Base holder for the card list. Before each bind, resetView puts the item view and its optional
 * custom child back to no horizontal offset and full opacity. The three lifecycle hooks do nothing
 * unless a subclass overrides them.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private static String TAG = "BaseViewHolder";

    private static boolean DEBUG = false;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void resetView(AdListItem item, int position) {
        itemView.setTranslationX(0f);
        itemView.setAlpha(1f);
        // The custom child is looked up on each reset, and is skipped when a layout does not
        // contain it.
        View custom = itemView.findViewById(AppResources.Id.charginglocker_custom);
        if (custom != null) {
            custom.setTranslationX(0f);
            custom.setAlpha(1f);
        }
    }

    public void onRecycle() {

    }

    public void onDetach() {

    }

    public void onAttach() {

    }
}
