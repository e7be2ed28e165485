/*
 * Plain holder for a promotion popup's content: background image URL, icon and download-button
 * drawable ids, app name and description, two download URLs and a style number. Text fields start
 * with placeholder values, style starts at 1, and toString lists every field except style.
 */
package unnamed;

public final class PromotionInfo {
    public String windowBgUrl;
    public int iconDrawableId;
    public String appName;
    public String appDesc;
    public int gpDownloadDrawableId;
    public String downloadApkUrl;
    public String downloadGpApkUrl;
    public int style = 1;

    public PromotionInfo() {
        windowBgUrl = "";
        appName = "appName";
        appDesc = "appDesc,appDesc,appDesc,appDesc";
        downloadApkUrl = "Download APK";
        downloadGpApkUrl = "";
    }

    @Override
    public final String toString() {
        return "PromotionInfo{" +
                "iconDrawableID=" + iconDrawableId +
                ", windowBGUrl='" + windowBgUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", appDesc='" + appDesc + '\'' +
                ", gpDownloadDrawableID=" + gpDownloadDrawableId +
                ", downloadApkUrl='" + downloadApkUrl + '\'' +
                ", downloadGPApkUrl='" + downloadGpApkUrl + '\'' +
                '}';
    }
}
