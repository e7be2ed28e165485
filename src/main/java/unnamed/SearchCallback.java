/*
 * Receives the text the user chose to search from the clipboard window; ClipboardSearchCallback
 * implements it.
 */
package unnamed;

public interface SearchCallback {

    void onSearch(String text);
}
