package unnamed;

/** A video found on the page: its name and the address it plays from. */
public final class ListItem {
    public final String title;
    public final String url;

    public ListItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
