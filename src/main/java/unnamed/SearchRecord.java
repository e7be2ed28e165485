package unnamed;

/** A searched word with its kind and time. */
public final class SearchRecord {
    public final String content;
    public final SearchRecordType type;
    public final long time;

    public SearchRecord(String content, SearchRecordType type, long time) {
        this.content = content;
        this.type = type;
        this.time = time;
    }
}
