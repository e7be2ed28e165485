package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterTest {

    @Test
    public void eachKindOfNewsIsShownByItsViewHolder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsListAdapter adapter = new NewsListAdapter(activity, 0);
        adapter.setData(NewsParser.parse(new JSONObject("{\"news\":["
                + "{\"type\":1,\"title\":\"Text\",\"summary\":\"S\"},"
                + "{\"type\":3,\"title\":\"Top\",\"img\":\"http://127.0.0.1/a.png\"},"
                + "{\"type\":4,\"title\":\"Multi\",\"imgs\":[\"http://127.0.0.1/b.png\"]},"
                + "{\"type\":6,\"title\":\"Video\",\"duration\":\"03:12\"}]}"), 2), false, null);
        ListView parent = new ListView(activity);
        Class<?>[] kinds = {TextNewsViewHolder.class, NewsImageViewHolder.class,
                MultiImageNewsViewHolder.class, VideoNewsViewHolder.class};
        for (int i = 0; i < kinds.length; i++) {
            assertTrue(kinds[i].isInstance(adapter.getView(i, null, parent).getTag()));
        }
        TextNewsViewHolder text = (TextNewsViewHolder) adapter.getView(0, null, parent).getTag();
        assertEquals("Text", text.title.getText().toString());
        assertEquals(View.VISIBLE, text.summary.getVisibility());
        VideoNewsViewHolder video = (VideoNewsViewHolder) adapter.getView(3, null, parent).getTag();
        assertEquals("03:12", video.videoDuration.getText().toString());

        adapter.getItem(0).read = true;
        View row = adapter.getView(0, null, parent);
        assertEquals(0x80444444, ((TextNewsViewHolder) row.getTag()).title.getCurrentTextColor());
    }

    @Test
    public void aPictureCutAtItsTopFillsTheFrameFromTheTop() throws Exception {
        HttpServer server = GlideLoaderTest.servePicture("/top.png");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            NewsListAdapter adapter = new NewsListAdapter(activity, 0);
            adapter.setData(NewsParser.parse(new JSONObject("{\"news\":[{\"type\":3,\"title\":\"Top\",\"crop\":1,"
                    + "\"img\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/top.png\"}]}"), 2), false, null);
            View row = adapter.getView(0, null, new ListView(activity));
            NewsImageViewHolder holder = (NewsImageViewHolder) row.getTag();
            for (int i = 0; i < 100 && !(holder.image.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            row.layout(0, 0, 480, row.getMeasuredHeight());
            RectF shown = new RectF(holder.image.getDrawable().getBounds());
            holder.image.getImageMatrix().mapRect(shown);
            assertEquals(0f, shown.top, 0.01f);
            assertTrue(shown.left <= 0 && shown.right >= holder.image.getWidth() && shown.bottom >= holder.image.getHeight());
        } finally {
            server.stop(0);
        }
    }
}
