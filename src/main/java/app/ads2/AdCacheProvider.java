/*
 * Keeps a list of ad results copied from AdResultHolder and reports readiness from it: load
 * refills the list, isReady checks it, and getAd returns null.
 */
package app.ads2;

import android.content.Context;

import app.listeners.TaskExecutor;
import app.util.binding.ItemCache;
import app.adcache.AdResultHolder;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdCacheProvider extends PrimeInfo {
    public int loadedCount = 0;
    public final ArrayList items = new ArrayList<>();
    @Override
    public boolean isReady() {
        // Ready only when the list is non-empty and loadedCount is positive; with loadedCount
        // starting at 0, this stays false until something raises it.
        return items.size() > 0 && loadedCount > 0;
    }
    @Override
    public Object getAd() {
        toString();
        HashMap entries = ItemCache.entries;
        return null;
    }
    @Override
    public void load(Context context) {
        toString();
        HashMap entries = ItemCache.entries;
        ArrayList arrayList = items;
        // The list is cleared first, so a thrown exception leaves it empty rather than holding old
        // results; the copy after the refresh call takes whatever AdResultHolder.results holds at
        // that moment.
        arrayList.clear();

        try {
            ArrayList results = AdResultHolder.results;
            TaskExecutor.execute(() -> AdResultHolder.refresh(context));
            arrayList.addAll(AdResultHolder.results);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
