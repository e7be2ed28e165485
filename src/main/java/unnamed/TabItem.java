/*
 * Mutable holder of one position, read and written directly through its public field.
 */
package unnamed;

public class TabItem {
    public int position;

    public TabItem(int position) {
        this.position = position;
    }
}
