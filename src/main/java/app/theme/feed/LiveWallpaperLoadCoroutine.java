/*
 * Refills LiveWallpaperFeedView's items with up to 20 wallpapers in random order, parsed by
 * WallpaperLoadTask from theme JSON. invoke makes a fresh instance via create and runs
 * invokeSuspend once. When parsing yields nothing, a background WallpaperLoadTask is started whose
 * listener later appends the first 20 loaded items and calls showLoadedItems. The view's items
 * list is shared: it is cleared here before parsing, and both this method and that listener append
 * to it.
 */
package app.theme.feed;

import kotlinx.coroutines.CoroutineScope;

import com.welrovan.theme.store.view.LiveWallpaperFeedView;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import livewallpaper.WallpaperLoadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class LiveWallpaperLoadCoroutine implements Function2 {

    public final LiveWallpaperFeedView view;

    public LiveWallpaperLoadCoroutine(LiveWallpaperFeedView liveWallpaperFeedView, Continuation continuation) {
        this.view = liveWallpaperFeedView;
    }

    public final LiveWallpaperLoadCoroutine create(Object obj, Continuation continuation) {
        return new LiveWallpaperLoadCoroutine(this.view, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        LiveWallpaperLoadCoroutine liveWallpaperLoadCoroutine = (LiveWallpaperLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitResult = Unit.INSTANCE;
        liveWallpaperLoadCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    public final Object invokeSuspend(Object obj) {
        LiveWallpaperFeedView liveWallpaperFeedView = this.view;
        ArrayList arrayList = new ArrayList();
        // Clearing first means an empty parse leaves the feed empty until the background load's
        // listener fills it.
        liveWallpaperFeedView.items.clear();
        try {
            JSONObject jsonObject = new JSONObject(WallpaperLoadTask.loadThemeJson(liveWallpaperFeedView.getContext()));
            WallpaperLoadTask.parseThemeList(jsonObject, arrayList, liveWallpaperFeedView.pendingItems);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Nothing cached yet: start a background load
        if (arrayList.isEmpty()) {
            WallpaperLoadTask task = new WallpaperLoadTask(liveWallpaperFeedView.getContext());
            // The first load fills the feed when it arrives.
            task.listener = items -> {
                liveWallpaperFeedView.items.addAll(items.subList(0, Math.min(20, items.size())));
                liveWallpaperFeedView.showLoadedItems();
            };
            task.execute();
        }
        // Shuffles a copy, then keeps the first min(20, size): 35 parsed items give 20 random
        // ones, 7 give all 7 reordered, and 0 add nothing.
        List shuffledList = new ArrayList(arrayList);
        Collections.shuffle(shuffledList);
        List subList = ((ArrayList) shuffledList).subList(0, Math.min(20, arrayList.size()));
        liveWallpaperFeedView.items.addAll(subList);
        return Unit.INSTANCE;
    }
}
