package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Hands finished downloads to the media scanner; requests wait in pending until it connects. */
public final class ConnectionManager implements MediaScannerConnection.MediaScannerConnectionClient {
    public final MediaScannerConnection connection;
    public final Map<Long, ConnectionRequest> pending = new HashMap<>();

    public ConnectionManager(Context context) {
        connection = new MediaScannerConnection(context, this);
    }

    @Override
    public void onMediaScannerConnected() {
        synchronized (connection) {
            for (ConnectionRequest request : pending.values()) {
                request.send(connection);
            }
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        synchronized (connection) {
            pending.values().removeIf(request -> request.path.equals(path));
        }
    }

    public static final class ConnectionRequest {
        public final long id;
        final String path;
        final String mimeType;

        public ConnectionRequest(long id, String path, String mimeType) {
            this.id = id;
            this.path = path;
            this.mimeType = mimeType;
        }

        public void send(MediaScannerConnection connection) {
            connection.scanFile(path, mimeType);
        }
    }
}
