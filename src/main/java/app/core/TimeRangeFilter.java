/*
 * Decides whether a time given in seconds passes a filter: it extracts the hour, second or minute
 * chosen by behavior and passes only when that value is absent from excludes.
 */
package app.core;

import app.util.CollectionUtils;

import tile.CategorySpacingDecoration;
import tile.TileCheck;
import tile.TimeField;

import app.util.ActivityUtil;

public final class TimeRangeFilter implements TileCheck {

    public final int behavior;
    public final int[] excludes;

    public TimeRangeFilter() {
        behavior = 0;
        // The no-argument form filters minutes, with a fixed exclude list of 360 and 640.
        excludes = new int[] {360, 640};
    }

    @Override
    public boolean matches(long totalSeconds) {
        switch (behavior) {
            case 1:
                // A negative index means the extracted hour is not in the list, so the time
                // matches.
                return CollectionUtils.indexOf(ActivityUtil.getHour(totalSeconds), excludes) < 0;
            case 2:
                return CollectionUtils.indexOf(ActivityUtil.getSecond(totalSeconds), excludes) < 0;
            default:
                return CollectionUtils.indexOf(ActivityUtil.getMinute(totalSeconds), excludes) < 0;
        }
    }

    /**
     * excludes comes from the decoration field picked by behavior: 2 uses BYSECOND, 1 uses
     * BYHOUR, and any other value uses BYMINUTE.
     */
    public TimeRangeFilter(CategorySpacingDecoration decoration, int behavior) {
        this.behavior = behavior;
        switch (behavior) {
            case 2:
                excludes = CollectionUtils.toIntArray(decoration.get(TimeField.BYSECOND));
                return;
            case 1:
                excludes = CollectionUtils.toIntArray(decoration.get(TimeField.BYHOUR));
                return;
            default:
                excludes = CollectionUtils.toIntArray(decoration.get(TimeField.BYMINUTE));
                return;
        }
    }
}
