/*
 * Observer for clock ticks and for time or date changes, kept by TimeTickRegistry.
 */
package app.listeners;

public interface TimeChangeListener {

    void onTimeTick();

    void onTimeChange();

    void onDateChange();

    /**
     * 移除秒刷新
     */
    void removeSecondUpdate();
}
