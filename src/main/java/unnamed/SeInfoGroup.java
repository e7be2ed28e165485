/*
 * Groups one position's search engines with their version and md5 strings.
 */
package unnamed;

import java.util.List;

import org.solrirel.searchprotocol.lib.SEInfo;

public final class SeInfoGroup {
    public List<SEInfo> seInfos;
    public String version;
    public String md5;
}
