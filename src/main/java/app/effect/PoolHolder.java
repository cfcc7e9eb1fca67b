package app.effect;

import android.app.Activity;
import android.content.Context;

import app.widget.DelayedSecondPost;

import app.ads.LruStrategy;

import wallpaperdb.WallpaperDbHelper;

import java.io.File;

/**
 * One class serves several roles picked by kind; primary and secondary hold different types per
 * kind, so each method is only valid for the kind that set them up (kind 2: sunset and sunrise
 * times, kind 6: database helper and context, a reward listener: reward flag and activity).
 */
public final class PoolHolder implements LruStrategy {
    public final int kind;
    public Object primary;
    public Object secondary;

    public String toString() {
        switch (this.kind) {
            case 2:
                StringBuilder sb = new StringBuilder();
                sb.append("|sunset:");
                sb.append((String) this.primary);
                sb.append("|sunrise:");
                sb.append((String) this.secondary);
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public PoolHolder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    public PoolHolder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Must run before the helper is built: a database left in the cache directory is moved to the
     * standard database path so the helper opens the existing file instead of creating an empty
     * one.
     */
    public PoolHolder(Context context) {
        this.kind = 6;
        int version = WallpaperDbHelper.DB_VERSION;
        File file = new File(context.getCacheDir(), "saved_wallpaper_images.db");
        File databasePath = context.getDatabasePath("saved_wallpaper_images.db");
        if (file.exists()) {
            file.renameTo(databasePath);
        }
        this.primary = new WallpaperDbHelper(context);
        this.secondary = context;
    }

    /**
     * The callback may fire without a reward; the flag set by onAdReward gates the follow-up, so
     * the order of the two callbacks matters.
     */
    @Override
    public void onAdClosed() {
        // Only act once the reward flag was set
        if (((boolean[]) this.primary)[0]) {
            Activity activity = (Activity) this.secondary;
            activity.runOnUiThread(new DelayedSecondPost(activity, 4));
        }
    }

    @Override
    public void onAdReward() {
        ((boolean[]) this.primary)[0] = true;
    }

}
