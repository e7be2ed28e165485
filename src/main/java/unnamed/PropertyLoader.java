package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Loads a properties file from assets once; if loading fails the result is just empty.
 */
public class PropertyLoader {
    protected final Properties properties;

    /**
     * @param context the Context
     * @param name    the name of property file.
     */
    public PropertyLoader(Context context, String name) {
        this(context, name, null);
    }

    /**
     * @param charset the file's charset; empty reads it as ISO-8859-1.
     */
    public PropertyLoader(Context context, String name, String charset) {
        properties = new Properties();
        InputStream is = null;
        try {
            is = AssetUtil.open(context, name);
            if (TextUtils.isEmpty(charset)) {
                // try to use default(ISO_8859_1)
                properties.load(is);
            } else {
                properties.load(new InputStreamReader(is, charset));
            }
        } catch (Exception e) {
        } finally {
            ProcessUtils.closeQuietly(is);
        }
    }

    /**
     * @param key the key name
     * @return the property
     */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * @param key the key name
     * @param defaultValue the initial value
     * @return the int property
     */
    public final int getIntProperty(String key, int defaultValue) {
        int value = defaultValue;
        try {
            // A missing key parses the default back; a value that cannot be parsed also returns
            // the default.
            value = Integer.parseInt(properties.getProperty(key, String.valueOf(defaultValue)));
        } catch (Exception e) {
        }
        return value;
    }
}
