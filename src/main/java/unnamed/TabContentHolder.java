package unnamed;

/** What a tab has put up over its page: the dialog holder while one is showing. */
public final class TabContentHolder {
    public TabWebHolder webHolder;
}
