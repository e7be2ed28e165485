/*
 * Writes a weather record into a BufferBuilder as a nine-slot object and builds int vectors of
 * 4-byte elements for it.
 */
package unnamed;

public final class FlatWeatherRecord extends BaseRecordWriter {
    /**
     * Each field's position is set by its slot number, not by call order: uuid 0, day 1, city 2,
     * lastInfo 3, lastHourly 4, hourPosition 5, currentId 6, previousId 7, nextId 8.
     */
    public static int writeWeatherRecord(BufferBuilder builder, int uuid, int day, int city, long lastInfo, long lastHourly, short hourPosition, int currentId, int previousId, int nextId) {
        builder.startObject(9);
        builder.addLongField(4, lastHourly);
        builder.addLongField(3, lastInfo);

        builder.addIntField(8, nextId);
        builder.addIntField(7, previousId);
        builder.addIntField(6, currentId);

        builder.addIntField(2, city);
        builder.addIntField(1, day);
        builder.addIntField(0, uuid);
        builder.addShortField(5, hourPosition);
        return builder.endObject();
    }

    public static int createIntVector(BufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }
}
