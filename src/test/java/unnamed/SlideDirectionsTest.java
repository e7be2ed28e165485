package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideDirectionsTest {
    private final List<SlideDirections.SwipedItem> dismissed = new ArrayList<SlideDirections.SwipedItem>();

    private RecyclerView list(final SlideDirections.SlideDirection allowed) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        list.addOnItemTouchListener(new SlideDirections(list, new SlideDirections.SwipeCallback() {
            @Override
            public void onDismiss(List<SlideDirections.SwipedItem> items) {
                dismissed.addAll(items);
            }

            @Override
            public SlideDirections.SlideDirection getDirection(int position) {
                return allowed;
            }
        }));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private void swipeRight(View list) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 220, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aRowSlidesOutOnlyInTheAllowedDirection() {
        swipeRight(list(SlideDirections.SlideDirection.LEFT));
        assertTrue(dismissed.isEmpty());
        swipeRight(list(SlideDirections.SlideDirection.BOTH));
        assertEquals(1, dismissed.size());
        assertEquals(0, dismissed.get(0).position);
        assertEquals(SlideDirections.SlideDirection.RIGHT, dismissed.get(0).direction);
    }
}
