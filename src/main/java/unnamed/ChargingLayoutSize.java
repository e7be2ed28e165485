/*
 * Holds the lock screen layout size and derives a vertical margin from it.
 */
package unnamed;

import android.content.Context;

/**
 * 充电锁屏布局大小信息
 */
public final class ChargingLayoutSize {

    public final int width;
    public final int height;
    public final int verticalMargin;

    public ChargingLayoutSize(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        int minHeight = context.getResources().getDimensionPixelSize(AppResources.Dimen.battery_status_layout_min_height);
        // Half of the surplus over the minimum height. A height of 1200 with a minimum of 800
        // gives 200; a height below the minimum gives a negative margin.
        this.verticalMargin = (height - minHeight) / 2;
    }
}
