package unnamed;

import com.selvivo.browser.app.SuperBrowserApplication;

import org.guru.core.GuruLibOperator;

/** The process-wide objects that the services share. */
public final class AppGraph {
    private static AppGraph instance;
    public final GuruLibOperator guruLib;

    private AppGraph() {
        guruLib = new GuruLibOperator(SuperBrowserApplication.appContext, new UpdateController(
                SuperBrowserApplication.appContext, new UpdateNotifierConfig(SuperBrowserApplication.appContext).build()));
    }

    public static synchronized AppGraph get() {
        if (instance == null) {
            instance = new AppGraph();
        }
        return instance;
    }
}
