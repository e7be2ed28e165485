/*
 * Writes a two-field table, request offset in field 0 and message offset in field 1, and returns
 * the table's offset.
 */
package unnamed;

public final class RequestTableWriter extends BaseRecordWriter {
    public static int writeTable(BufferBuilder builder, int req, int msg) {
        builder.startTable(2);
        builder.addOffset(1, msg);
        builder.addOffset(0, req);
        return builder.endTable();
    }
}
