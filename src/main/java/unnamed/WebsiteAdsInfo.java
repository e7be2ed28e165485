package unnamed;

/**
 * One row of website_ads_info: how many ads were seen on a site's host.
 */
public class WebsiteAdsInfo {
    public int adsCount;
    public String urlHost;
    public int urlHostHash;
}
