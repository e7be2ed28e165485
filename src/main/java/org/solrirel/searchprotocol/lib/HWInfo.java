package org.solrirel.searchprotocol.lib;

/**
 * A hot word of the search protocol: its text, where a tap leads (target, of targetType) and how
 * it is drawn (tag, colours, icon), and the position it is meant for (default list only).
 */
public class HWInfo {
    public String text;
    public String target;
    public int targetType;
    public String tag;
    public String colors;
    public String iconUrl;
    public String pos;
}
