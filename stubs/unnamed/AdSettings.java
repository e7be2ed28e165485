package unnamed;

/**
 * Stand-in for the ad SDK's settings object that NotifyConfig holds; the stand-in needs none of
 * its settings.
 */
public class AdSettings {
}
