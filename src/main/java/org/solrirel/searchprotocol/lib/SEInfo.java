package org.solrirel.searchprotocol.lib;

/**
 * A search engine of the search protocol: its key and name, its icon and the URL a search goes
 * to.
 */
public class SEInfo {
    public String engineKey;
    public String name;
    public String iconUrl;
    public String url;
}
