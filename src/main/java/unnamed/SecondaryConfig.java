package unnamed;

/**
 * The secondary config of a ConfigSnapshot.
 */
public final class SecondaryConfig {
}
