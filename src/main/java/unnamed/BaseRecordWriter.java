package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Base of the flatbuffer tables: reads the fields of the table at position in buffer.
 */
public class BaseRecordWriter {
    protected int position;
    protected ByteBuffer buffer;

    /** Offset of the field in vtable slot (byte offset), 0 when absent. */
    protected int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    protected int indirect(int offset) {
        return offset + buffer.getInt(offset);
    }

    protected String readString(int offset) {
        offset += buffer.getInt(offset);
        byte[] bytes = new byte[buffer.getInt(offset)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = buffer.get(offset + 4 + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    protected int vectorLength(int offset) {
        offset += position;
        return buffer.getInt(offset + buffer.getInt(offset));
    }

    protected int vectorStart(int offset) {
        offset += position;
        return offset + buffer.getInt(offset) + 4;
    }
}
