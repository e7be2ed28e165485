/*
 * Root view over a buffer holding a vector of Item records; fromBuffer finds the root, then
 * getItem and getItemCount read the vector in field slot 12.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ItemList extends BaseRecordWriter {

    public static ItemList fromBuffer(ByteBuffer buffer){
        ItemList result = new ItemList();
        // Little-endian order is set on the caller's buffer itself before the first read, and
        // every later getter on this list and its items relies on it.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The int at the current position is the root's offset relative to that position; for
        // example, position 4 holding 12 puts the root at 16.
        result.position = buffer.getInt(buffer.position()) + buffer.position();
        result.buffer = buffer;
        return result;
    }

    public final Item getItem(int index) {
        Item item = new Item();
        int offset = fieldOffset(12);
        if (offset == 0) {
            item = null;
        } else {
            // Elements are 4-byte references, so index i sits at vectorStart plus 4*i; nothing
            // checks index against getItemCount here, so callers keep it below that count.
            int itemPos = indirect(vectorStart(offset) + (index * 4));
            ByteBuffer byteBuffer = this.buffer;
            item.position = itemPos;
            item.buffer = byteBuffer;
        }
        return item;
    }

    public final int getItemCount() {
        int offset = fieldOffset(12);
        return offset != 0 ? vectorLength(offset) : 0;
    }

}
