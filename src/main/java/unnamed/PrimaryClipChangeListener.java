/*
 * Bridges clipboard changes to ClipboardWatcher's listeners: on each primary clip change it reads
 * the first item's text and passes it to every registered listener.
 */
package unnamed;

import android.content.ClipboardManager;

public final class PrimaryClipChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

	final ClipboardWatcher watcher;

	public PrimaryClipChangeListener(ClipboardWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onPrimaryClipChanged() {
		// With no listeners, the clipboard is not read at all.
		if (watcher.listeners == null || watcher.listeners.size() == 0) {
			return;
		}

		long time = System.currentTimeMillis();
		String data = "";
		// Any failure, such as no clip, no item or an item with no text, leaves data as "", so
		// listeners receive an empty string rather than an error.
		try {
			data = watcher.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
		} catch (Exception e) {}

		for (ClipboardWatcher.ClipListener l : watcher.listeners) {
			l.onClipChanged(data);
		}
	}
}
