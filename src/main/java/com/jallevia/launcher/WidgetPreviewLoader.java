package com.jallevia.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Preview images of the widget list, made once per provider and kept while the provider is
 * installed.
 */
public class WidgetPreviewLoader {
    private static WidgetPreviewLoader sInstance;

    private final Context mContext;
    private final HashMap<String, Bitmap> mPreviews = new HashMap<>();

    /** Bitmaps of previews no longer shown, reused for the next ones. */
    public final Set<Bitmap> mUnusedBitmaps = Collections.newSetFromMap(new WeakHashMap<Bitmap, Boolean>());

    private WidgetPreviewLoader(Context context) {
        // The application context is kept so that the singleton does not hold on to an activity.
        // The passed context is used only when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static synchronized WidgetPreviewLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WidgetPreviewLoader(context);
        }
        return sInstance;
    }

    /**
     * Two keys are the same preview only when they are equal strings: a system widget uses its
     * flattened provider component, a launcher widget uses "custom:" plus its widget id, and
     * anything else uses toString. removeObsoletePreviews relies on getting the same keys that
     * getPreview stored.
     */
    private static String keyOf(Object info) {
        if (info instanceof AppWidgetProviderInfo) {
            return ((AppWidgetProviderInfo) info).provider.flattenToString();
        }
        if (info instanceof LauncherAppWidgetInfo) {
            return "custom:" + ((LauncherAppWidgetInfo) info).appWidgetId;
        }
        return String.valueOf(info);
    }

    /** The preview of a system widget: its preview image, or its icon. */
    public synchronized Bitmap getPreview(AppWidgetProviderInfo info) {
        String key = keyOf(info);
        Bitmap preview = mPreviews.get(key);
        // A provider with neither a preview nor an icon is not cached, so every call loads again
        // and returns null.
        if (preview == null) {
            Drawable d = info.loadPreviewImage(mContext, 0);
            if (d == null) {
                d = info.loadIcon(mContext, 0);
            }
            if (d != null) {
                preview = Utilities.createIconBitmap(mContext, d);
                mPreviews.put(key, preview);
            }
        }
        return preview;
    }

    /** Forgets the previews of widgets that are not in the list any more. */
    public synchronized void removeObsoletePreviews(ArrayList<Object> list) {
        HashSet<String> keep = new HashSet<>();
        for (Object info : list) {
            keep.add(keyOf(info));
        }
        Iterator<String> it = mPreviews.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (!keep.contains(key)) {
                // The bitmap goes to the reuse pool before its entry is dropped. The pool holds
                // bitmaps weakly, so one that nothing references can still be collected.
                mUnusedBitmaps.add(mPreviews.get(key));
                it.remove();
            }
        }
    }
}
