package unnamed;

/** One search channel under the address bar: the engine's search type at index. */
public final class WebViewHolder {
    public final int index;
    public boolean selected;

    public WebViewHolder(int index) {
        this.index = index;
    }
}
