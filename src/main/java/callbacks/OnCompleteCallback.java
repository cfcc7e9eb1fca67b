package callbacks;

/**
 * Run when a ripple has finished, so the tap's action starts after its feedback.
 */
public interface OnCompleteCallback {
    /**
     * Called once, after the ripple has ended.
     */
    void onComplete();
}
