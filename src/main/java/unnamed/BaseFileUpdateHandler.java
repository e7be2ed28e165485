package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a new copy of a config file: stores it in the files folder, where AssetUtil reads it before
 * the asset, then lets the subclass reload what rests on it.
 */
public abstract class BaseFileUpdateHandler {

    protected abstract void onFileUpdated(String name);

    public final void update(Context context, String name, byte[] data) throws IOException {
        File tmp = new File(context.getFilesDir(), name + ".tmp");
        FileOutputStream out = new FileOutputStream(tmp);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        if (!tmp.renameTo(new File(context.getFilesDir(), name))) {
            throw new IOException("cannot replace " + name);
        }
        onFileUpdated(name);
    }
}
