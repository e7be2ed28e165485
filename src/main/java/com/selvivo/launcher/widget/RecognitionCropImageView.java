package com.selvivo.launcher.widget;

import android.content.Context;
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
}
