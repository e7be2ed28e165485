package unnamed;

/**
 * The primary config of a ConfigSnapshot.
 */
public final class PrimaryConfig {
}
