package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/** A page's request to pick a file; the activity answers it with the picker's result. */
public final class FileChooserRequest {
    public final ValueCallback<Uri[]> callback;
    public Uri captureUri;
    public boolean handled;

    public FileChooserRequest(ValueCallback<Uri[]> callback) {
        this.callback = callback;
    }

    /** -1 (RESULT_OK) with a picked file passes it on; anything else answers "nothing picked". */
    public void onResult(int resultCode, Intent data) {
        Uri uri = resultCode == -1 && data != null ? data.getData() : null;
        callback.onReceiveValue(uri != null ? new Uri[]{uri} : null);
        handled = true;
    }
}
