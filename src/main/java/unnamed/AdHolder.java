/*
 * Two public, mutable static fields give process-wide access to one ad tracker and one ad config.
 */
package unnamed;

public final class AdHolder {
    public static AdTracker tracker;
    public static AdConfig2 config;
}
