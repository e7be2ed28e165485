package unnamed;

/**
 * The locker's message guide card: a non-ad entry that stays at the top of the card list.
 */
public class AdDatasPlus extends AdListItem {

    @Override
    public int getViewType() {
        return 4;
    }
}
