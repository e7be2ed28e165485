package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

/**
 * Asks the update server for offers. The answer reaches the listener on the main thread as a
 * status and an {@link UpdateManifest}: 0 with the manifest (each entry is stored per package
 * first), 1 when the server has nothing (HTTP 204), -1 when the check failed.
 */
public final class UpdateClient {
    private final ClientModule.Settings settings;

    UpdateClient(ClientModule.Settings settings) {
        this.settings = settings;
    }

    public interface ResultListener {
        void onResult(int status, Object manifest);
    }

    /** The tag tells the server which kind of check this is (manual, auto). */
    public void requestUpdate(final String tag, final ResultListener listener) {
        Task.callInBackground(new Callable<Pair<Integer, UpdateManifest>>() {
            @Override
            public Pair<Integer, UpdateManifest> call() throws Exception {
                return fetch(tag);
            }
        }).continueWith(new Continuation<Pair<Integer, UpdateManifest>, Void>() {
            @Override
            public Void then(Task<Pair<Integer, UpdateManifest>> task) {
                Pair<Integer, UpdateManifest> result = task.isFaulted() ? null : task.getResult();
                if (result == null) {
                    listener.onResult(-1, null);
                } else {
                    listener.onResult(result.first, result.second);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private Pair<Integer, UpdateManifest> fetch(String tag) throws Exception {
        String server = settings.serverUrl();
        if (server == null) {
            throw new IOException("no update server set");
        }
        Context context = AppGlobals2.appContext;
        String url = Uri.parse(server).buildUpon().appendQueryParameter("from", tag)
                .appendQueryParameter("pkg", context.getPackageName()).build().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                return new Pair<>(1, null);
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("update server answered " + code);
            }
            JSONObject json = new JSONObject(read(connection.getInputStream()));
            JSONArray updates = json.optJSONArray("updates");
            for (int i = 0; updates != null && i < updates.length(); i++) {
                KeyHelper.saveEntry(context, updates.getJSONObject(i));
            }
            return new Pair<>(0, UpdateManifest.parse(tag, json));
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
