/*
 * Item offset decoration that returns zero for both offset values while zeroOffset is set, and
 * otherwise uses the base calculation.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ListOffsetDecoration extends BaseItemOffset {

	/**
	 * 设置为true时，偏移量始终为零
	 */
	public boolean zeroOffset = false;

	@Override
	public int[] calculateOffset(RecyclerView.State state, View view) {
		if (zeroOffset) {
			return new int[]{0, 0};
		}
		return super.calculateOffset(state, view);
	}
}
