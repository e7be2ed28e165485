/*
 * Declares a final type that adds no members and inherits all its behaviour from BaseRecordWriter.
 */
package unnamed;

public final class DefaultNewsItem extends BaseRecordWriter {
}
