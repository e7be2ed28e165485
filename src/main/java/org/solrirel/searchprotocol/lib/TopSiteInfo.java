package org.solrirel.searchprotocol.lib;

/** A top site the search protocol suggests for the home page. */
public class TopSiteInfo {
    public String title;
    public String url;
}
