/*
 * The callback through which SearchProtocolTimer's requests reach SearchManager's fetch queue.
 */
package unnamed;

import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

public interface SearchDispatcher {
    /**
     * 协议分发接口，用于往下层协议缓存更新协议数据
     *
     * @param info 协议请求包封装类
     */
    public void dispatch(SearchProtocolInfo info);
}
