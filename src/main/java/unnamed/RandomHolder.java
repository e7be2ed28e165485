package unnamed;

import android.os.SystemClock;

import java.util.Random;

/** The download engine's random source, for the retry delays. */
public final class RandomHolder {
    public static final Random random = new Random(SystemClock.uptimeMillis());
}
