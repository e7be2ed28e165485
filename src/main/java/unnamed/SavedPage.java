package unnamed;

/** A page saved for offline reading: its folder dir/fileName holds the archive. */
public class SavedPage {
    public String title;
    public String url;
    public byte[] icon;
    public long time;
    public String dir;
    public String fileName;
    public int type;
    public boolean selected;
}
