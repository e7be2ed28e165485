package org.solrirel.searchprotocol.lib;

/**
 * One search protocol request: which of its three modules (engines, hot words, top sites) to
 * fetch, and for which client position.
 */
public class SearchProtocolInfo {
    public boolean[] moduleFlags = new boolean[3];
    public String pos;
}
