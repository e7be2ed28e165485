package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;

import org.uma.graphics.view.RemoteImageView;

/**
 * A feed picture: a remote image that keeps its centre in view.
 */
public class RecognitionCenterImageView extends RemoteImageView {

    public RecognitionCenterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
