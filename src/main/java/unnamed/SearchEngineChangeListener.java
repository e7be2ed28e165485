package unnamed;

import org.solrirel.searchprotocol.lib.SEInfo;

/**
 * Told which search engine is now the chosen one.
 */
public interface SearchEngineChangeListener {
    void onSearchEngineSelected(SEInfo engine);
}
