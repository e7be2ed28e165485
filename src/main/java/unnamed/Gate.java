package unnamed;

/**
 * One step of the update flow that takes a value and tells whether it went ahead.
 */
public interface Gate<T> {
    boolean accept(T value);
}
