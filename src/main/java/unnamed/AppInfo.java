/*
 * Reports a version code of 590 once a host callback is registered, otherwise 0.
 */
package unnamed;

public final class AppInfo {
    public static String versionName;

    public static int getVersionCode() {
        return AppGlobals2.hostCallback != null ? 590 : 0;
    }
}
