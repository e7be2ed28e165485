package unnamed;

/**
 * The recommended-app ad in the clean result list.
 */
public final class RecommendAdCard extends NativeAdCard {
}
