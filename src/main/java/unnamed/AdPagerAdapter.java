/*
 * Pager adapter whose pages are prebuilt views from a list, with each page's key object being the
 * view itself.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class AdPagerAdapter extends PagerAdapter {

    public List<View> views;

    public AdPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // An identity test works here because instantiateItem returns the view as its key.
        return view == o;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View target = views.get(position);
        ViewGroup parent = (ViewGroup) target.getParent();
        // Removes every child of the old parent, not only target, so that addView below does not
        // fail on a view that already has a parent.
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(target);
        return target;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object o) {
        container.removeView(views.get(position));
    }
}
