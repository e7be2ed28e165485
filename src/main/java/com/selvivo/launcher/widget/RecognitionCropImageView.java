package com.selvivo.launcher.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import org.uma.graphics.view.RemoteImageView;

/**
 * A news picture cut to its frame: crop type 1 keeps the top, 2 the centre, 0 shows it whole.
 */
public class RecognitionCropImageView extends RemoteImageView {

    public RecognitionCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropType(int type) {
        setScaleType(type == 1 ? ScaleType.MATRIX : type == 2 ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable d = getDrawable();
        if (getScaleType() == ScaleType.MATRIX && d != null) {
            float scale = Math.max((float) (r - l) / d.getIntrinsicWidth(), (float) (b - t) / d.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((r - l - d.getIntrinsicWidth() * scale) / 2, 0);
            setImageMatrix(matrix);
        }
        return changed;
    }
}
