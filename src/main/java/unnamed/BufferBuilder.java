package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * Flatbuffer builder with the slot-and-value calls the record writers use; a field equal to its
 * zero default is left out, as readers take an absent field for 0.
 */
public final class BufferBuilder extends FlatBufferBuilder {

    public void startObject(int fields) {
        startTable(fields);
    }

    public int endObject() {
        return endTable();
    }

    public void addField(int slot, int value) {
        addInt(slot, value, 0);
    }

    public void addIntField(int slot, int value) {
        addInt(slot, value, 0);
    }

    public void addLongField(int slot, long value) {
        addLong(slot, value, 0L);
    }

    public void addShortField(int slot, short value) {
        addShort(slot, value, 0);
    }

    public void addByteField(int slot, byte value) {
        addByte(slot, value, 0);
    }

    public void addOffset(int slot, int offset) {
        addOffset(slot, offset, 0);
    }
}
