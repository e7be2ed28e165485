package unnamed;

/**
 * Stand-in for the ad SDK's interstitial options; the stand-in contacts no network, so they change
 * nothing.
 */
public class InterstitialConfig {
    public static class Builder {
        public boolean enabled;
        public long timeout;

        public InterstitialConfig build() {
            return new InterstitialConfig();
        }
    }
}
