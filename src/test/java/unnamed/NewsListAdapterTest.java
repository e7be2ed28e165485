package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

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
}
