package unnamed;

import java.util.Locale;

/** A byte count as the settings show it: "0 B", "512 KB", "1.5 MB". */
public final class CacheSizeFormatter {
    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return bytes / 1024 + " KB";
        }
        return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
    }
}
