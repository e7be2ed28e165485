package unnamed;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * A finished flatbuffer kept in the app's files folder under the cache's class name; the subclass
 * reads its root table from the stored bytes.
 */
public abstract class BufferCache {
	private final File file;

	protected BufferCache(Context context) {
		file = new File(context.getFilesDir(), getClass().getSimpleName());
	}

	protected abstract Object parseBuffer(ByteBuffer buffer);

	/** Stores the bytes of a finished buffer; false when they cannot be written. */
	public final boolean save(byte[] data) {
		try {
			Files.write(file.toPath(), data);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The stored buffer as the subclass reads it; null when nothing readable is stored. */
	public final Object load() {
		try {
			return parseBuffer(ByteBuffer.wrap(Files.readAllBytes(file.toPath())));
		} catch (Exception e) {
			return null;
		}
	}
}
