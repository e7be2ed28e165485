package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.nox.data.NoxInfo;

/** Tells the user of an update step: by default, that the download has started. */
public class DownloadStartTask extends ContextJob {
    private final NoxInfo info;
    private final int text;

    public DownloadStartTask(Context who, NoxInfo info) {
        this(who, info, Resources2.Strings.nox_start_download_toast);
    }

    DownloadStartTask(Context who, NoxInfo info, int text) {
        super(who);
        this.info = info;
        this.text = text;
    }

    @Override
    protected void run(Context who) {
        Toast.makeText(who, who.getString(text, info.f), Toast.LENGTH_SHORT).show();
    }
}
