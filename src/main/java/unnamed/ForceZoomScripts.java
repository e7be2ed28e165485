package unnamed;

/** The scripts that turn the page's zoom limit off and on again (force zoom setting). */
public final class ForceZoomScripts {
    private static final ForceZoomScripts INSTANCE = new ForceZoomScripts();
    public String zoomOnScript;
    public String zoomOffScript;

    public static ForceZoomScripts getInstance() {
        return INSTANCE;
    }
}
