/*
 * Holds the product name that DefaultStatsConfig.getAppId returns; it is empty until assigned.
 */
package unnamed;

public final class StatsConstants {
    public static String productName = "";
}
