package unnamed;

/** Kinds of stored searches (the search_record.type column). */
public enum SearchRecordType {
    SearchRecordType_CommonString
}
