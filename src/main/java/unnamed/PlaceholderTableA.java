/*
 * A BaseRecordWriter subclass that declares no members of its own.
 */
package unnamed;

public final class PlaceholderTableA extends BaseRecordWriter {
}
