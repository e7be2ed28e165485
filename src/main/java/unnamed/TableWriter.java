/*
 * Static helpers that write into a BufferBuilder: one builds an object with a single int field,
 * the other builds a vector of ints.
 */
package unnamed;

public final class TableWriter extends BaseRecordWriter {
    /**
     * Opens an object with one field slot, stores the int in slot 0 and returns the offset that
     * endObject gives.
     */
    public static int addIntField(BufferBuilder bufferBuilder, int intField) {
        bufferBuilder.startObject(1);
        bufferBuilder.addField(0, intField);
        return bufferBuilder.endObject();
    }

    /**
     * Starts a vector of 4-byte elements aligned to 4 and adds the elements from last to first; an
     * empty array gives an empty vector.
     */
    public static int createIntVector(BufferBuilder bufferBuilder, int[] recordArray) {
        bufferBuilder.startVector(4, recordArray.length, 4);
        for (int index = recordArray.length - 1; index >= 0; index--) {
            bufferBuilder.addInt(recordArray[index]);
        }
        return bufferBuilder.endVector();
    }
}
