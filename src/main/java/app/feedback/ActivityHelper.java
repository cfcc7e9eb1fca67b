package app.feedback;

/**
 * Hands the feedback reply service (target) to ChatDataLoader; kind tells callers apart and is 0
 * for the service.
 */
public final class ActivityHelper {
    /**
     * Typed as Object, so readers must cast it back to the service.
     */
    public final Object target;
    public final int kind;

    public ActivityHelper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
