package unnamed;

import java.util.ArrayList;

/**
 * Receives the most visited history records once they are read.
 */
public interface ItemsLoadedListener {
    void onItemsLoaded(ArrayList<HistoryRecord> items);
}
