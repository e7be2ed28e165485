package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

/** Full-screen video of a page's web view, shown by its screen. */
public interface VideoCallback {
    void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    void exitVideoFullscreen();

    View getVideoLoadingView();
}
