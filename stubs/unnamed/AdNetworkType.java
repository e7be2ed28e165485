package unnamed;

/**
 * Stand-in for the ad SDK's network type. The stand-in's placeholder ad comes from no network, so
 * it reports UNKNOWN.
 */
public enum AdNetworkType {
    FACEBOOK_NATIVE, ADMOB_NATIVE, ADMOB_BANNER, MOPUB_NATIVE, APP_LOVIN_NATIVE, MY_TARGET_NATIVE,
    UNION_OFFER, UNION_RECOMMEND_NATIVE, FAMILY_APP_UNION, UNKNOWN
}
