package unnamed;

import android.content.Context;
import android.os.Environment;

/** The storage facts the download dialog shows. */
public final class ScriptInjector {
    public static boolean isSdcardMounted(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The chosen download folder as the dialog writes it. */
    public static String getSavePathText(Context context) {
        return AssetPathUtil.getDownloadPath(context);
    }
}
