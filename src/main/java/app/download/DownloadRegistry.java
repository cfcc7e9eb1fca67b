package app.download;

import java.util.HashMap;
import java.util.Map;

/**
 * Who listens to which url's download. The response body that counts the bytes looks its url up
 * here and drops the entry once the download is complete.
 */
public final class DownloadRegistry {
    public static final Map<String, DownloadCallback> callbacks = new HashMap<>();

    private DownloadRegistry() {
    }

    public static void register(String url, DownloadCallback callback) {
        if (url != null && callback != null) {
            // A null url or callback is ignored; registering the same url again replaces the
            // earlier callback.
            callbacks.put(url, callback);
        }
    }
}
