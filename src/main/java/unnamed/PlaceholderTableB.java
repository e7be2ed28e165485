/*
 * A BaseRecordWriter subclass that declares no members of its own.
 */
package unnamed;

public final class PlaceholderTableB extends BaseRecordWriter {
}
