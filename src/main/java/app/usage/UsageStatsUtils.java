/*
 * Static helpers that each make one framework call: three call a UsageStats timestamp getter,
 * queryUsageStats asks the manager for stats between startTime and endTime, and writeMediaItem
 * writes a media item into a Parcel with no flags.
 */
package app.usage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.media.browse.MediaBrowser;
import android.os.Parcel;

import java.util.List;

public abstract class UsageStatsUtils {
    public static void readLastTimeUsed(UsageStats usageStats) {
        usageStats.getLastTimeUsed();
    }

    public static void readLastTimeStamp(UsageStats usageStats) {
        usageStats.getLastTimeStamp();
    }

    public static List<UsageStats> queryUsageStats(UsageStatsManager usageStatsManager,
                                                   long startTime, long endTime) {
        // INTERVAL_BEST lets the system pick the bucket size that suits the range, and the list is
        // returned as the manager gives it.
        return usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime,
                endTime);
    }

    public static void readFirstTimeStamp(UsageStats usageStats) {
        usageStats.getFirstTimeStamp();
    }

    public static void writeMediaItem(MediaBrowser.MediaItem mediaItem, Parcel parcel) {
        mediaItem.writeToParcel(parcel, 0 /* flags */);
    }
}
