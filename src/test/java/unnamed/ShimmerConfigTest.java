package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.galvalor.sdk.fragment.view.LockerMainView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShimmerConfigTest {

    @Test
    public void theShimmerWaitsForTheLayoutAndClearsItselfAtTheEnd() {
        LockerMainView.ShimmerText view = new LockerMainView.ShimmerText(RuntimeEnvironment.getApplication(), null);
        ShimmerConfig config = new ShimmerConfig();
        config.start(view);
        assertFalse(view.isShimmering());
        view.layout(0, 0, 200, 40);
        assertTrue(view.isShimmering() && config.isAnimating());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isShimmering());
        assertNull(config.animator);
    }
}
