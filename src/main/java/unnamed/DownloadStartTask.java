package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.nox.data.NoxInfo;

/** Tells the user that the update download has started. */
public final class DownloadStartTask extends ContextJob {
    private final NoxInfo info;

    public DownloadStartTask(Context who, NoxInfo info) {
        super(who);
        this.info = info;
    }

    @Override
    protected void run(Context who) {
        Toast.makeText(who, who.getString(Resources2.Strings.nox_start_download_toast, info.f),
                Toast.LENGTH_SHORT).show();
    }
}
