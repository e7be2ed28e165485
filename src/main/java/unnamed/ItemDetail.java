package unnamed;

/**
 * The detail table an Item points at; Item.getDetail places it in the buffer.
 */
public final class ItemDetail extends BaseRecordWriter {
}
