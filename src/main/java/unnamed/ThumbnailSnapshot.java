package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A picture of a view for the tab screen; snapshotId is the height of the picture taken.
 */
public final class ThumbnailSnapshot {
    private final View view;
    private Bitmap bitmap;
    public int snapshotId;

    public ThumbnailSnapshot(Context context, View view) {
        this.view = view;
    }

    /** Draws the view as it stands now; a view not laid out yet leaves the last picture. */
    public void refresh() {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        }
        view.draw(new Canvas(bitmap));
        snapshotId = h;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
