/*
 * Creates one shared main-thread executor and one caller-thread executor once, when the class
 * first loads.
 */
package app.core;

public abstract class AppExecutors {

    public static final MainThreadExecutor mainThreadExecutor;
    public static final SameThreadExecutor directExecutor;
    static {
        mainThreadExecutor = new MainThreadExecutor();
        directExecutor = new SameThreadExecutor();
    }
}
