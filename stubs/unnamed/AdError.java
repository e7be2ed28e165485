package unnamed;

/**
 * Stand-in for the ad SDK's load error.
 */
public class AdError {
    public static final AdError NETWORK_NO_FILL = new AdError("network no fill");

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
