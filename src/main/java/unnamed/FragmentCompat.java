package unnamed;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;

/**
 * Chooses a visibility implementation once, by platform version, when the class loads.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public final class FragmentCompat {

    /**
     * Interface that allows us to implement compatibility in different ways
     * on different versions of the platform.
     */
    interface FragmentVisibilityImpl {
        void setUserVisibleHint(Fragment f, boolean isVisibleToUser);
        void setMenuVisibility(Fragment f, boolean menuVisible);
    }

    /**
     * Base implementation - does nothing.
     */
    static class BaseImpl implements FragmentVisibilityImpl {
        @Override
        public void setUserVisibleHint(Fragment f, boolean isVisibleToUser) { }
        @Override
        public void setMenuVisibility(Fragment f, boolean menuVisible) { }
    }

    /**
     * API 14+: forwards the menu visibility to the fragment.
     */
    static class Api14Impl extends BaseImpl {
        @Override
        public final void setMenuVisibility(Fragment f, boolean menuVisible) {
            f.setMenuVisibility(menuVisible);
        }
    }

    /**
     * API 15+: sets the user visible hint only once the fragment has a FragmentManager.
     */
    static class Api15Impl extends Api14Impl {
        @Override
        public void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
            if (null != f.getFragmentManager()) {
                f.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    /**
     * Marshmallow implementation
     */
    static class Api23Impl extends Api15Impl {
    }

    /**
     * API 24+: sets the user visible hint directly.
     */
    static final class Api24Impl extends Api23Impl {
        @Override
        public void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
            f.setUserVisibleHint(isVisibleToUser);
        }
    }

    static final FragmentVisibilityImpl IMPL;

    static {
        // Checks run from newest to oldest, so each device gets the most specific implementation
        // it supports.
        if (SdkVersions.isAtLeastN()) {
            IMPL = new Api24Impl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IMPL = new Api23Impl();
        } else if (Build.VERSION.SDK_INT >= 15) {
            IMPL = new Api15Impl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            IMPL = new Api14Impl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    /**
     * Call {@link Fragment#setMenuVisibility(boolean)} on versions that support it.
     *
     * @param f The fragment whose menu visibility to change
     * @param menuVisible The new visibility state for the menu
     */
    public static void setMenuVisibility(Fragment f, boolean menuVisible) {
        IMPL.setMenuVisibility(f, menuVisible);
    }

    /**
     * Call {@link Fragment#setUserVisibleHint(boolean)} in the way suited to the platform version.
     *
     * @param f The fragment whose hint to change
     * @param isVisibleToUser The new user visibility hint
     */
    public static void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
        IMPL.setUserVisibleHint(f, isVisibleToUser);
    }
}
