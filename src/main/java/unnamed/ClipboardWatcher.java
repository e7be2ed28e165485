/*
 * Holds the clipboard manager, its primary-clip listener and the ClipListeners that
 * PrimaryClipChangeListener notifies with each new clip's text.
 */
package unnamed;

import android.content.ClipboardManager;

import java.util.ArrayList;
import java.util.List;

public final class ClipboardWatcher {
    public ClipboardManager clipboardManager = null;
    public ClipboardManager.OnPrimaryClipChangedListener primaryClipListener;
    public List<ClipListener> listeners = new ArrayList<ClipListener>(32);

    public interface ClipListener {
        void onClipChanged(String text);
    }
}
