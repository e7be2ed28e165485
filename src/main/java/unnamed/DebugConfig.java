package unnamed;

/** Whether the search views write their debug log. */
public final class DebugConfig {
    public static final boolean enabled = false;
}
