package org.solrirel.search.hotwords.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.TagAdapter;

/** A flow layout whose tags come from a TagAdapter and are rebuilt when its data changes. */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter adapter;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.dataChangedListener = this;
        onChanged();
    }

    @Override
    public void onChanged() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
    }

    /** How many tags the last layout pass showed. */
    public int getShowNum() {
        return visibleCount;
    }
}
