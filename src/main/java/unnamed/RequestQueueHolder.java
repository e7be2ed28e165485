/*
 * Lazily builds one shared Volley RequestQueue, guarded by the class lock so concurrent first
 * calls create it only once.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class RequestQueueHolder {
    private static RequestQueue requestQueue;

    /**
     * @param context the Context
     */
    public static RequestQueue getRequestQueue(Context context) {
        synchronized (RequestQueueHolder.class) {
            if (requestQueue == null) {
                File rootDir = new File(new File(context.getFilesDir(), "weather"), "cache");
                // Creates files/weather/cache if missing; the disk cache is capped at 10 * 1024 =
                // 10240 bytes, and two network dispatcher threads serve requests.
                rootDir.mkdirs();

                BasicNetwork network = new BasicNetwork(new HurlStack());
                RequestQueue queue = new RequestQueue(new DiskBasedCache(rootDir, 10 * 1024), network, 2);
                // The queue is started before it is published, so callers get a running queue.
                queue.start();
                requestQueue = queue;
            }
            return requestQueue;
        }
    }
}
