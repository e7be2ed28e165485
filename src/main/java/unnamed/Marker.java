/*
 * Empty marker interface with a Default implementation that has no members.
 */
package unnamed;

public interface Marker {

    final class Default implements Marker {
    }
}
