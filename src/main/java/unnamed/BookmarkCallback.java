package unnamed;

/** What the browser screen offers to the lists it hosts: run a query or input, add a bookmark. */
public interface BookmarkCallback {
    void onSubmitQuery(String query);

    void onSubmitInput(String input, boolean flag);

    void addBookmark(String url, String title);
}
