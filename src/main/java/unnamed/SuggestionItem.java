/*
 * One suggestion row; type selects its icon: 1 bookmark, 2 history, 3 keyword.
 */
package unnamed;

public final class SuggestionItem {

    public String title;
    public String url;
    public byte[] favicon;
    public String touchIconUrl;
    public int type;
}
