package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/** Lists the videos found on the page; picking one opens it in the video player. */
public final class VideoLinkDialog {
    private final AlertDialog dialog;

    public VideoLinkDialog(final Activity activity, final List<ListItem> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).title;
        }
        dialog = new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(items.get(which).url), "video/*");
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
            }
        }).create();
    }

    public void show() {
        DensityUtils.showSafely(dialog);
    }
}
