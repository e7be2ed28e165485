package unnamed;

/**
 * Stand-in for the ad SDK's load options; the stand-in contacts no network, so they change
 * nothing.
 */
public class AdOptions {
    public static class Builder {
        public long bestWaitingMillis;
        public boolean parallelRequest;
        public boolean autoPrepare;
        public boolean checkFacebookApp;

        public Builder setExpireStrategy(String strategy) {
            return this;
        }

        public AdOptions build() {
            return new AdOptions();
        }
    }
}
