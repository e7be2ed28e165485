/*
 * Static slots for data source, decryptor and image loader; RemoteRequest copies dataSource once.
 */
package unnamed;

public final class DataSourceHolder {

	public static DataSource dataSource;

	public static Decryptor remoteConfig;
	public static ImageLoader imageLoader;

}
