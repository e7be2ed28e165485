package unnamed;

import android.app.Dialog;

/** A dialog a page asked for (a JavaScript alert or confirm), dismissed when the browser pauses. */
public final class TabWebHolder {
    public Dialog dialog;
}
