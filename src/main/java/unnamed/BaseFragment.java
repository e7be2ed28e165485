/*
 * Abstract fragment declaring hooks for layout, data loading, lazy loading, visibility, checkable
 * and edit modes, plus two public load-state flags.
 */
package unnamed;

import android.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();
    public abstract void loadData();

    public boolean isPrepared;
    public boolean isLoaded;

    public abstract void lazyLoad();
    public abstract void setUserVisible(boolean visible);
    public abstract void setCheckable(boolean checkable);
    public abstract void setEditMode(boolean edit);
}
