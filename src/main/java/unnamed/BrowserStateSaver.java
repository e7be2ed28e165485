/*
 * Saves the browser's state Bundle to a file in app storage and reads it back at startup, doing
 * file work on a handler bound to the WorkerThread looper. Messages 1, 2 and 3 on that handler
 * save, delete and preload. The preload fills savedState, clears loading, sets restored and wakes
 * any waiter. restoreState waits on the same monitor while loading is true and reads the file
 * directly if no preload finished. It hands the Bundle, the intent and the intent's URL to
 * UiController.applySavedState, then drops the Bundle. release removes pending messages and the
 * handler and host references.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BrowserStateSaver {

    /**
     * Bundle produced by readSavedState, either by the worker preload or by restoreState itself;
     * null when nothing usable was saved.
     */
    Bundle savedState;
    /**
     * While this is true, restoreState blocks on this object's monitor; the preload clears it
     * under that monitor before notifyAll.
     */
    boolean loading;
    /**
     * Set once the worker preload has run, so restoreState reuses savedState instead of reading
     * the file a second time.
     */
    boolean restored;
    Handler handler;
    public Context appContext;
    UiController host;

    public BrowserStateSaver(UiController webViewHost) {
        this.loading = false;
        this.restored = false;
        this.savedState = null;
        this.host = webViewHost;
        this.appContext = this.host.context.getApplicationContext();
        // Messages run one at a time in send order on WorkerThread's looper, so saves, deletes and
        // preloads stay off the caller's thread.
        this.handler = new Handler(WorkerThread.getLooper()) {
            // 1: save the given state, 2: delete the saved state, 3: preload the saved state
            @Override
            public final void handleMessage(Message msg) {
                Parcel parcel;
                switch (msg.what) {
                    case 1:
                        // msg.obj must be a Bundle; it is flattened into a Parcel and the parcel's
                        // raw bytes are written.
                        parcel = Parcel.obtain();
                        try {
                            ((Bundle) msg.obj).writeToParcel(parcel, 0);
                            // Written to a journal file first, then moved over the state file
                            File file = new File(BrowserStateSaver.this.appContext.getFilesDir(), "browser_state.parcel.journal");
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            fileOutputStream.write(parcel.marshall());
                            fileOutputStream.close();
                            File file2 = new File(BrowserStateSaver.this.appContext.getFilesDir(), "browser_state.parcel");
                            // If the rename fails, the old state file is deleted and the rename is
                            // tried once more; a second failure leaves only the journal file.
                            if (!file.renameTo(file2)) {
                                file2.delete();
                                file.renameTo(file2);
                            }
                        } catch (Throwable e) {
                        } finally {
                            // Any failure in marshalling or writing is swallowed, and the parcel
                            // is recycled on every path.
                            parcel.recycle();
                        }
                        return;
                    // Deletes the saved state file if it is present; a savedState already
                    // preloaded into memory is kept.
                    case 2:
                        File file3 = new File(BrowserStateSaver.this.appContext.getFilesDir(), "browser_state.parcel");
                        if (file3.exists()) {
                            file3.delete();
                            return;
                        }
                        return;
                    case 3:
                        // The read happens before the lock is taken, so a waiting restoreState is
                        // released only after savedState is assigned.
                        BrowserStateSaver.this.savedState = BrowserStateSaver.this.readSavedState();
                        synchronized (BrowserStateSaver.this) {
                            BrowserStateSaver.this.loading = false;
                            BrowserStateSaver.this.restored = true;
                            BrowserStateSaver.this.notifyAll();
                            return;
                        }
                    default:
                        return;
                }
            }
        };
    }

    /**
     * Once this returns, handler and host are null, so clearSavedState and restoreState can no
     * longer be used on this object.
     */
    public final void release() {
        if (this.handler != null) {
            // Removes queued saves, deletes and preloads that have not started; a message that is
            // already running is not stopped.
            this.handler.removeMessages(1);
            this.handler.removeMessages(2);
            this.handler.removeMessages(3);
            this.handler = null;
        }
        this.host = null;
    }

    /**
     * Only queues the delete, so the file may still exist when this returns.
     */
    public final void clearSavedState() {
        this.handler.sendEmptyMessage(2);
    }

    /**
     * Returns null when the restore-on-startup setting is off, the file is missing or unreadable,
     * or the file holds an empty Bundle; otherwise returns the Bundle read from it.
     */
    final Bundle readSavedState() {
        Bundle bundle = null;
        if (BrowserSettings.getInstance(this.appContext).restoreLastWebpageOnStartup) {
            Parcel parcel = Parcel.obtain();
            FileInputStream fileInputStream = null;
            try {
                File file = new File(this.appContext.getFilesDir(), "browser_state.parcel");
                fileInputStream = new FileInputStream(file);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Copies the file in 4096-byte chunks until read returns 0 or -1, so the whole
                // file is in memory before unmarshalling.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byte[] data = byteArrayOutputStream.toByteArray();
                parcel.unmarshall(data, 0, data.length);
                // unmarshall leaves the position at the end of the data; rewinding to 0 is
                // required for readBundle to read from the start.
                parcel.setDataPosition(0);
                Bundle readBundle = parcel.readBundle();
                if (readBundle != null && !readBundle.isEmpty()) {
                    bundle = readBundle;
                }
                parcel.recycle();
            } catch (FileNotFoundException e) {
                parcel.recycle();
            } catch (Throwable th) {
                parcel.recycle();
            }
            // The stream is closed after the try block on every path, including a read failure; a
            // failed close is ignored.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return bundle;
    }

    /**
     * Must run on a thread other than the worker's. It blocks while loading is true and ignores
     * interrupts, waking only when the preload clears the flag.
     */
    public final void restoreState(Intent intent) {
        synchronized (this) {
            while (this.loading) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // If no preload has finished, the file is read here on the calling thread.
        if (!this.restored) {
            this.savedState = readSavedState();
        }
        this.host.applySavedState(this.savedState, intent, UrlUtils.getUrl(intent));
        // Dropped after use. Because restored stays true, a second restoreState passes null to
        // applySavedState rather than reading the file again.
        this.savedState = null;
    }
}
