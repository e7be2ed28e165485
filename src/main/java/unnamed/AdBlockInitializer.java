package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

/** The ad hosts in memory, read from the downloaded hosts.txt. */
public final class AdBlockInitializer {
    static final Set<String> hosts = new HashSet<>();

    public static synchronized void init(Context context) {
        hosts.clear();
        File file = new File(context.getFilesDir(), "hosts.txt");
        if (!file.isFile()) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] parts = line.trim().split("\\s+");
                String host = parts[parts.length - 1];
                if (!host.isEmpty() && !host.startsWith("#")) {
                    hosts.add(host);
                }
            }
        } catch (Exception e) {
        }
    }

    public static synchronized void release() {
        hosts.clear();
    }
}
