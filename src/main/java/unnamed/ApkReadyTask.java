package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.nox.data.NoxInfo;

/** Tells the user that a downloaded update is being installed without prompting. */
public final class ApkReadyTask extends ContextJob {
    private final NoxInfo info;

    public ApkReadyTask(Context who, NoxInfo info) {
        super(who);
        this.info = info;
    }

    @Override
    protected void run(Context who) {
        Toast.makeText(who, who.getString(Resources2.Strings.nox_silent_az_toast, info.f),
                Toast.LENGTH_SHORT).show();
    }
}
