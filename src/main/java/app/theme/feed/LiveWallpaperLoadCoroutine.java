package app.theme.feed;

import app.reflect.SuspendLambda;
import app.collection.TileKeyMapper;

import com.welrovan.theme.store.view.LiveWallpaperFeedView;

import common.ActivityUtil;

import core.util.UnitResult;

import coroutine.Continuation;

import function.SuspendFunction2;

import loader.ThemeDataLoader;

import scope.CoroutineScopeOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Fills the live wallpaper feed with up to 20 randomly chosen themes parsed from the loaded theme
 * JSON.
 */
public final class LiveWallpaperLoadCoroutine extends SuspendLambda implements SuspendFunction2 {

    public final LiveWallpaperFeedView view;

    public LiveWallpaperLoadCoroutine(LiveWallpaperFeedView liveWallpaperFeedView, Continuation continuation) {
        super(continuation);
        this.view = liveWallpaperFeedView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LiveWallpaperLoadCoroutine(this.view, continuation);
    }

    @Override // function.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        LiveWallpaperLoadCoroutine liveWallpaperLoadCoroutine = (LiveWallpaperLoadCoroutine) create((CoroutineScopeOwner) obj, (Continuation) obj2);
        UnitResult unitResult = UnitResult.INSTANCE;
        liveWallpaperLoadCoroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    public final Object invokeSuspend(Object obj) {
        ActivityUtil.throwOnFailure(obj);
        int i = LiveWallpaperFeedView.DEFAULT_FLAG;
        LiveWallpaperFeedView liveWallpaperFeedView = this.view;
        ArrayList arrayList = new ArrayList();
        // Items are cleared before parsing, so a failed parse never leaves the previous items in
        // the feed.
        liveWallpaperFeedView.items.clear();
        try {
            JSONObject jsonObject = new JSONObject(ThemeDataLoader.loadThemeJson(liveWallpaperFeedView.getContext()));
            ThemeDataLoader.parseThemeList(jsonObject, arrayList, liveWallpaperFeedView.pendingItems);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Nothing cached yet: start a background load
        if (arrayList.isEmpty()) {
            new ThemeDataLoader(liveWallpaperFeedView.getContext()).execute();
        }
        List shuffledList = TileKeyMapper.toMutableList(arrayList);
        // Shuffles a copy, then keeps min(20, n): 35 parsed gives 20 random picks, 7 gives all 7
        // reordered, and 0 gives none.
        Collections.shuffle(shuffledList);
        List subList = ((ArrayList) shuffledList).subList(0, Math.min(20, arrayList.size()));
        // The adapter is not notified here.
        liveWallpaperFeedView.items.addAll(subList);
        return UnitResult.INSTANCE;
    }
}
