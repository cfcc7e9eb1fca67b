package com.jallevia.launcher;

import java.util.ArrayList;

/**
 * The result list of the quick app search: the apps that match what was typed, shown by its
 * listener.
 */
public class QuickAppSearch {
    /** Shows a new result list. */
    public interface OnResultsChangedListener {
        void onResultsChanged(ArrayList<AppInfo> items);
    }

    /**
     * Each search assigns a new list rather than filling this one, so a list already handed to the
     * listener is not changed by a later search.
     */
    private ArrayList<AppInfo> mSearchItems = new ArrayList<AppInfo>();
    private final OnResultsChangedListener mListener;

    public QuickAppSearch(OnResultsChangedListener listener) {
        mListener = listener;
    }

    static ArrayList<AppInfo> getSearchItems(QuickAppSearch search) {
        return search.mSearchItems;
    }

    /** Takes items as the new results and shows them. */
    static void setSearchItems(QuickAppSearch search, ArrayList<AppInfo> items) {
        // The list is kept as given, not copied; with a null listener it is only stored.
        search.mSearchItems = items;
        if (search.mListener != null) {
            search.mListener.onResultsChanged(items);
        }
    }

    /** Runs the search for query over apps, off the main thread's current frame. */
    public void search(ArrayList<AppInfo> apps, String query, android.os.Handler handler) {
        ArrayList<AppInfo> result = new ArrayList<AppInfo>();
        // A null query is treated as blank; matching ignores case, in the default locale.
        String q = query == null ? "" : query.trim().toLowerCase(java.util.Locale.getDefault());
        for (AppInfo app : apps) {
            // Apps without a title never match.
            if (app.title != null && app.title.toString().toLowerCase(java.util.Locale.getDefault()).contains(q)) {
                result.add(app);
            }
        }
        // The results are stored before posting, so they are in place by the time the handler runs
        // the posted task.
        mSearchItems = result;
        handler.post(new Folder$7(this, 12));
    }
}
