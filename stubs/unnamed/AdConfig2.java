package unnamed;

/**
 * Stand-in for the ad SDK's banner ad object that NotifyConfig and AdHolder hold; nothing calls
 * its members.
 */
public class AdConfig2 {
}
