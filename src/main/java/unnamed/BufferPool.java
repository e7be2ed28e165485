package unnamed;

import android.content.Context;

/** The copy buffer of one download part. */
public final class BufferPool {
    public static byte[] acquire(Context context) {
        return new byte[8192];
    }
}
