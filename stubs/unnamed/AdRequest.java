package unnamed;

/**
 * Stand-in for the ad SDK's request options. The stand-in contacts no network, so of these only
 * the expiry time is used: it is how long a loaded placeholder stays usable.
 */
public class AdRequest {
    final long expireTimeMs;

    AdRequest(Builder builder) {
        expireTimeMs = builder.expireTimeMs;
    }

    public static class Builder {
        public boolean enabled;
        public boolean requestType;
        public boolean fbCheck;
        public boolean preload;
        public boolean cacheEnabled;
        public boolean fastRequest;
        public boolean fbAppEnabled;
        public long bestWaitTime;
        public long waitTimeMs;
        public long expireTimeMs;

        public Builder setExpireStrategy(String strategy) {
            return this;
        }

        public Builder setExtra(String extra) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
