package unnamed;

import android.os.Bundle;

/** Builds the extras of a tracked event. */
public final class EventBuilder {
    public int type;
    public String text;

    public Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putInt("type_i", type);
        bundle.putString("text_s", text);
        return bundle;
    }
}
