/*
 * Holds the state shared by the clipboard search pieces: the application context that
 * ClipboardSearchCallback launches from, the last text and the float window.
 */
package unnamed;

import android.content.Context;

public class ClipboardSearchController {
    private static final String TAG = ClipboardSearchController.class.getSimpleName();
    public Context appContext;
    public String lastText = "";
    public ClipboardFloatWindow floatWindow;

    public ClipboardSearchController(Context context) {
        this.appContext = context.getApplicationContext();
    }

}
