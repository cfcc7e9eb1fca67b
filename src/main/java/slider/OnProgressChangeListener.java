package slider;

/**
 * Told the new level, 0 to 100, each time a control-center bar is moved.
 */
public interface OnProgressChangeListener {
    /**
     * progress is the bar's new level, expected in 0 to 100.
     */
    void onProgressChanged(int progress);
}
