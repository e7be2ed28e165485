package unnamed;

/**
 * Stand-in for the ad SDK's content view of a native ad, filled from its AdInfo.
 */
public class AdContent {
    public String titleText;
    public String ctaText;
    public String summaryText;
    public AdImage iconImage;
    public AdImage bannerImage;
    public AdNetworkType networkType;

    AdContent(AdInfo info, AdNetworkType type) {
        titleText = info.title;
        ctaText = info.callToAction;
        summaryText = info.text;
        iconImage = info.iconImage;
        bannerImage = info.mainImage;
        networkType = type;
    }
}
