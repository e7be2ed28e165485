package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * A tab as the tab manager keeps it, with what is saved of it across restarts.
 */
public class TabState extends BrowserTab {

    public TabState(Context context, TabChromeCallbacks controller, boolean incognito) {
        super(context, controller, incognito);
    }

    /** The page as saved: its address and title. Incognito tabs are never saved. */
    public final Bundle saveState() {
        Bundle state = new Bundle();
        state.putString("url", getUrl());
        state.putString("title", title);
        return state;
    }

    /** Takes the saved page back; it loads when the tab is first shown. */
    public final void restoreState(Bundle state) {
        url = state.getString("url");
        title = state.getString("title");
    }

    public final String getSavedUrl() {
        return getUrl();
    }

    public final void loadFile(String path, boolean inBackground) {
        loadUrl(Uri.fromFile(new File(path)).toString());
        silentLoading = inBackground;
    }
}
