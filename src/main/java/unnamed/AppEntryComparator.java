/*
 * Comparator that places AppEntry items whose flag is set ahead of the rest.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class AppEntryComparator
implements Comparator {
    private final Collator collator = Collator.getInstance();

    @Override
    public final int compare(Object o1, Object o2) {
        // Non-AppEntry arguments throw ClassCastException; a flagged first entry against an
        // unflagged second gives -1 - 1 = -2, and equal flags give 0.
        AppInfoUtils.AppEntry entry1 = (AppInfoUtils.AppEntry)o1;
        AppInfoUtils.AppEntry entry2 = (AppInfoUtils.AppEntry)o2;
        // entries with the flag set sort first
        return (entry2.flag ? 1 : -1) - (entry1.flag ? 1 : -1);
    }
}
