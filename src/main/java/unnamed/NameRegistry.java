/*
 * Eagerly created, process-wide holder of a mutable, unsynchronized set of strings, reachable
 * through getInstance or the public field.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class NameRegistry {
    public static NameRegistry instance = new NameRegistry();
    public Set<String> names = new HashSet();

    private NameRegistry() {
    }

    public static NameRegistry getInstance() {
        return instance;
    }
}
