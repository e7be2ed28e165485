package unnamed;

import java.io.File;

/** Deletes files and folders with their contents. */
public final class FileDeleter {
    public static void delete(File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delete(file.listFiles());
            }
            file.delete();
        }
    }
}
