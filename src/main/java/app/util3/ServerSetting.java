package app.util3;

/**
 * Where the requests to the app's servers go. The code names them by placeholder hosts
 * (https://api.example/..., https://weather.example/...); when the "launcher.server" setting holds
 * a base address (e.g. http://127.0.0.1:8080/), https://HOST/PATH is asked of it as HOST/PATH.
 * Unset, every address stays as it is.
 */
public final class ServerSetting {
    public static final String KEY = "launcher.server";

    private ServerSetting() {
    }

    public static String resolve(String url) {
        String base = System.getProperty(KEY);
        if (base == null || url == null || !url.startsWith("https://")) {
            return url;
        }
        String rest = url.substring("https://".length());
        int slash = rest.indexOf('/');
        String host = slash < 0 ? rest : rest.substring(0, slash);
        return host.endsWith(".example") ? base + rest : url;
    }
}
