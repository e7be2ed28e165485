/*
 * Writes a five-field table through BufferBuilder that holds the given offset, size and type plus
 * two byte fields fixed at 1, and returns the endTable result.
 */
package unnamed;

public final class RecordEncoder extends BaseRecordWriter {
    public static int encodeHeader(BufferBuilder bufferBuilder, int size, byte type, int relativeOffset) {
        bufferBuilder.startTable(5);
        bufferBuilder.addIntField(4, relativeOffset);
        bufferBuilder.addIntField(2, size);
        bufferBuilder.addByteField(3, type);
        bufferBuilder.addByteField(1, (byte) 1);
        bufferBuilder.addByteField(0, (byte) 1);
        return bufferBuilder.endTable();
    }
}
