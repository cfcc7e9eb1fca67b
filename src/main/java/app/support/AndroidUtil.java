package app.support;

/** The device's advertising id once it has been read in the background (DispatchTask kind 9). */
public final class AndroidUtil {
    public static volatile String storeName;

    private AndroidUtil() {
    }
}
