/*
 * Reads one record from a table-layout buffer: each getter asks fieldOffset for its slot, and a
 * result of zero means the field is absent, giving null or 0. Scalars are read at position plus
 * that offset in the buffer's current byte order; vector fields report only their length, and
 * getDetail builds an ItemDetail that points into the same buffer. The slot numbers must match the
 * layout the buffer was written with.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class Item extends BaseRecordWriter {

    public final String getName() {
        int offset = fieldOffset(6);
        return offset == 0 ? null : readString(offset + this.position);
    }

    public final int getId(){
        int offset = fieldOffset(8);
        return offset == 0? 0 : buffer.getInt(offset + position);
    }

    public final int getKind(){
        int offset = fieldOffset(10);
        return offset == 0? 0 : buffer.getInt(offset + position);
    }

    public final int getCount(){
        int offset = fieldOffset(12);
        return offset == 0? 0 : buffer.getInt(offset + position);
    }

    public final int getFlags(){
        int offset = fieldOffset(14);
        return offset == 0? 0 : buffer.getInt(offset + position);
    }

    /**
     * Returns only the element count of this vector field, not its contents.
     */
    public final int getTags(){
        int offset = fieldOffset(22);
        return offset == 0? 0 : vectorLength(offset);
    }

    public final int getExtras(){
        int offset = fieldOffset(24);
        return offset == 0? 0 : vectorLength(offset);
    }

    /**
     * Only element 0 of the vector is read: vectorStart gives its first slot and indirect turns
     * that stored reference into the nested record's position; the object created above is
     * discarded when the field is absent.
     */
    public final ItemDetail getDetail() {
        ItemDetail detail = new ItemDetail();
        int offset = fieldOffset(26);
        if (offset == 0) {
            return null;
        }
        int detailPos = indirect(vectorStart(offset) + 0);
        ByteBuffer byteBuffer = this.buffer;
        detail.position = detailPos;
        detail.buffer = byteBuffer;
        return detail;
    }

    /**
     * Counts the vector getDetail reads; when this exceeds one, getDetail still returns just the
     * first element.
     */
    public final int getDetailCount() {
        int offset = fieldOffset(26);
        return offset != 0 ? vectorLength(offset) : 0;
    }

}
