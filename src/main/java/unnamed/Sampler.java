package unnamed;

/**
 * The estimator's sampler; the estimator only creates it.
 */
public final class Sampler {
}
