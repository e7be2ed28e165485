package unnamed;

/**
 * Stand-in for the ad SDK's interstitial request; the stand-in contacts no network, so of its
 * options none changes the placeholder.
 */
public class InterstitialRequest {
    public static class Builder {
        public InterstitialConfig config;
        public String expiredTime;

        public Builder setStrategy(String strategy, long timeout) {
            return this;
        }

        public InterstitialRequest build() {
            return new InterstitialRequest();
        }
    }
}
