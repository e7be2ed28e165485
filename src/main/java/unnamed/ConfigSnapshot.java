/*
 * Holds a version with a primary and a secondary configuration, copied from a Builder by a private
 * constructor, plus a static slot for the current snapshot.
 */
package unnamed;

/**
 * 配置快照：主配置和次配置
 */
public final class ConfigSnapshot {
    /** 版本号 */
    public final int version;

    /** 主配置 */
    public PrimaryConfig primaryConfig;

    /** 次配置 */
    public SecondaryConfig secondaryConfig;

    /** 当前快照 */
    public static ConfigSnapshot current = null;

    /** 构建者 */
    public static final class Builder {
        int version;
        public PrimaryConfig primaryConfig;
        public SecondaryConfig secondaryConfig;
    }

    /**
     * Only references are copied, so the config objects are shared with the builder.
     */
    private ConfigSnapshot(Builder builder) {
        this.version = builder.version;
        this.primaryConfig = builder.primaryConfig;
        this.secondaryConfig = builder.secondaryConfig;
    }
}
