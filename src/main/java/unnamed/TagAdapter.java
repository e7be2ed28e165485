package unnamed;

import android.view.View;

import org.solrirel.search.hotwords.flowlayout.FlowLayout;

import java.util.List;

/** Makes the tag views of a flow layout; tells the layout when its data changed. */
public abstract class TagAdapter {
    public OnDataChangedListener dataChangedListener;

    public TagAdapter(List<?> data) {
    }

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract View getView(FlowLayout parent, int position);

    public interface OnDataChangedListener {
        void onChanged();
    }
}
