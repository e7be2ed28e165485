/*
 * Supplies app key, channel, secret, tags and payload bytes that RemoteRequest forwards.
 */
package unnamed;

import java.util.List;

public interface DataSource {
	String getAppKey();
	String getChannel();
	String getSecret();
	List<String> getTags();
	byte[] getPayload();
}
