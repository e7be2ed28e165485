package unnamed;

/** Who this client is to the search protocol server; set when the app starts. */
public final class SearchSdkSettings {
    public static String clientId;
    public static int productId;
    public static String packageName;
}
