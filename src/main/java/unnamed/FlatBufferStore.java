/*
 * A BufferCache whose parse step wraps a loaded ByteBuffer as an ItemList reading directly from
 * that same buffer.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;

public final class FlatBufferStore extends BufferCache {
	public FlatBufferStore(Context context) {
		super(context);
	}

	@Override
	protected final Object parseBuffer(ByteBuffer buffer) {
		return ItemList.fromBuffer(buffer);
	}
}
