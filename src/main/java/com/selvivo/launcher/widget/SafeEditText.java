package com.selvivo.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An edit field whose copy/paste menu actions cannot crash the screen: a failing action is
 * reported as not handled.
 */
public class SafeEditText extends EditText {

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        try {
            return super.onTextContextMenuItem(id);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
