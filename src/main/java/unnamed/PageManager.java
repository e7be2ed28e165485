package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.webkit.WebView;

import com.selvivo.browser.app.SuperBrowserApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pages saved for offline reading. Each page is a folder under files/saved_pages named by the
 * time it was saved, holding the web archive and an "info" file with its title, address and icon.
 * Reads and deletions run on the "savedpages" thread, in the order they were asked for.
 */
public final class PageManager {
    private static PageManager instance;
    public Handler handler;
    final File dir;

    private PageManager() {
        dir = new File(SuperBrowserApplication.appContext.getFilesDir(), "saved_pages");
        HandlerThread thread = new HandlerThread("savedpages");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized PageManager getInstance() {
        if (instance == null) {
            instance = new PageManager();
        }
        return instance;
    }

    /** The archive file of the saved page. */
    public File archive(String fileName) {
        return new File(new File(dir, fileName), "page.mht");
    }

    /** Saves the page shown in the web view; the web view writes its archive itself. */
    public void savePage(Context context, WebView webView, final String title, final byte[] icon, final String url, final String time) {
        final File page = new File(dir, time);
        page.mkdirs();
        webView.saveWebArchive(archive(time).getPath());
        handler.post(() -> {
            try (FileOutputStream out = new FileOutputStream(new File(page, "info"))) {
                out.write(new JSONObject().put("title", title).put("url", url)
                        .put("icon", icon == null ? "" : Base64.encodeToString(icon, Base64.NO_WRAP))
                        .toString().getBytes("UTF-8"));
            } catch (Exception e) {
                FileDeleter.delete(new File[]{page});
            }
        });
    }

    /** Hands the saved pages, newest first, to the listener on the worker thread; null when none. */
    public void requestPages(final SavedPagesFragment.PagesLoadedListener listener) {
        handler.post(() -> {
            List<SavedPage> pages = new ArrayList<>();
            File[] folders = dir.listFiles();
            for (int i = 0; folders != null && i < folders.length; i++) {
                try {
                    JSONObject info = new JSONObject(new String(Files.readAllBytes(new File(folders[i], "info").toPath()), "UTF-8"));
                    SavedPage page = new SavedPage();
                    page.dir = dir.getPath();
                    page.fileName = folders[i].getName();
                    page.time = Long.parseLong(page.fileName);
                    page.title = info.optString("title");
                    page.url = info.optString("url");
                    byte[] icon = Base64.decode(info.optString("icon"), Base64.NO_WRAP);
                    page.icon = icon.length > 0 ? icon : null;
                    pages.add(page);
                } catch (Exception e) {
                }
            }
            Collections.sort(pages, (a, b) -> Long.compare(b.time, a.time));
            listener.onPagesLoaded(pages.isEmpty() ? null : pages);
        });
    }

    public void deletePage(final String fileName) {
        handler.post(() -> FileDeleter.delete(new File[]{new File(dir, fileName)}));
    }
}
