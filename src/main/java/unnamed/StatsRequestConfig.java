package unnamed;

import java.util.List;

/**
 * Who the analytics events come from and where a batch of them would go.
 */
public abstract class StatsRequestConfig {
    public abstract String getAppId();

    public abstract String getUploadUrl();

    public abstract String getExtraParams();

    public abstract String getDeviceId();

    public abstract String getRegion();

    public abstract List<String> getChannels();
}
