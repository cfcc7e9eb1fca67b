package app.search;

import java.util.ArrayList;

/**
 * Implemented by the Application that keeps the list of installed apps the launcher shows.
 */
public interface AppListProvider {
    /**
     * Raw type: no element type is declared, so callers must know what the items are.
     */
    ArrayList getAllApps();
}
