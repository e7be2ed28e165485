package unnamed;

import com.nox.data.NoxInfo;

/** The confirm step of a custom-layout notification: download the update, then install it. */
public final class CustomNotificationGate extends InstallGate {

    public CustomNotificationGate(NoxInfo info, String tag) {
        super(info, false, tag);
    }
}
